/*
 * Sets up the keyword box, a result list and an empty-state message. Either the keyboard's action
 * key, routed through EditorActionListener, or the search button runs startSearch, which posts the
 * trimmed keyword, and SearchUserCallback takes the answer. showEmpty and showContent switch
 * between the message and the list. After a user's detail screen returns with request code 100,
 * the opened row's user is fetched again and the row is replaced if their fans or follow state
 * changed.
 */
package com.live.fox.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.live.fox.R;
import com.live.fox.common.BaseActivity;
import com.live.fox.common.JsonCallback;
import com.live.fox.data.entity.User;
import com.live.fox.data.entity.cp.UrlBuilder;
import com.live.fox.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

import app.callback.DispatchListener;
import app.callback.EditorActionListener;
import app.callback.SearchUserAdapter;
import app.callback.SearchUserCallback;
import net.jalvovia.HttpRequestHelper;

/**
 * Searches users by part of their nickname or by ID from the keyboard's search key. A result's
 * follow button follows or unfollows; a row opens the user, whose follow state comes back to the row.
 */
public class SearchActivity extends BaseActivity {
    public EditText searchInput;
    public RecyclerView resultList;
    public TextView emptyView;
    public SearchUserAdapter adapter;
    /**
     * Index of the row whose user was last opened. It is read when the detail screen returns with
     * request code 100.
     */
    public int clickPosition;
    /**
     * Fan count of that row when it was opened. On return it is compared with the fetched count.
     */
    public int clickFans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        searchInput = findViewById(R.id.et_search);
        resultList = findViewById(R.id.rv_search);
        emptyView = findViewById(R.id.tv_search_empty);
        resultList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with an empty list, and search results fill it later.
        adapter = new SearchUserAdapter(this, new ArrayList());
        adapter.addChildClickViewIds(R.id.tv_follow);
        // Follow-button taps go to DispatchListener with 0 and row taps with 1; both listeners
        // hold this activity.
        adapter.setOnItemChildClickListener(new DispatchListener(this, 0));
        adapter.setOnItemClickListener(new DispatchListener(this, 1));
        resultList.setAdapter(adapter);
        searchInput.setOnEditorActionListener(new EditorActionListener(this, 0));
        findViewById(R.id.iv_search_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_search).setOnClickListener(v -> startSearch());
    }

    public void startSearch() {
        // The keyword is trimmed, so spaces alone get a toast and no request is sent.
        String key = searchInput.getText().toString().trim();
        if (key.isEmpty()) {
            ToastUtils.show(getString(R.string.search_empty));
            return;
        }
        showLoading();
        HashMap<String, Object> params = HttpRequestHelper.buildParams();
        params.put("keyword", key);
        HttpRequestHelper.postJson("", UrlBuilder.build(new StringBuilder(), "/center-client/sys/user/search"), params, new SearchUserCallback(this));
    }

    /**
     * After either this method or showContent runs, exactly one of the list and the message is
     * visible.
     */
    public void showEmpty(String message) {
        resultList.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setText(message);
    }

    public void showContent() {
        emptyView.setVisibility(View.GONE);
        resultList.setVisibility(View.VISIBLE);
    }

    /** Back from a user's detail: the row takes the user's follow state and fans from the server. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 counts, and a stale index is ignored. For example, clickPosition 5
        // with 3 rows returns at once.
        if (requestCode != 100 || clickPosition >= adapter.getData().size()) return;
        // The index is copied to a local so the callback uses this return's row even if
        // clickPosition changes before the answer comes.
        int position = clickPosition;
        HashMap<String, Object> params = HttpRequestHelper.buildParams();
        params.put("uid", ((User) adapter.getItem(position)).getUid());
        HttpRequestHelper.postJson("", UrlBuilder.build(new StringBuilder(), "/center-client/sys/user/get/info"), params, new JsonCallback<User>() {
            @Override
            public void onSuccess(int code, String msg, User user) {
                // The answer is dropped on a non-zero code, no user, a list now too short, or when
                // fans and follow state both match. For example, fans going from 10 to 11 replaces
                // the row even if follow state is unchanged.
                if (code != 0 || user == null || position >= adapter.getData().size() || user.getFans() == clickFans && user.isFollow() == ((User) adapter.getItem(position)).isFollow()) return;
                // setData replaces the row at that position with the freshly fetched user.
                adapter.setData(position, user);
            }
        });
    }
}
