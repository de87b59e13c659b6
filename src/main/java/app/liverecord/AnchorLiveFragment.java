/*
 * Shows a searchable list of anchor live records for one user. onCreateView builds the list and
 * search box and, when arguments are present, posts the first request. The search button and the
 * keyboard's search action both go through search, which calls requestLiveList. That shows the
 * loading state and posts uid and nickname with an AnchorLiveCallback, which hides loading and
 * fills the adapter or shows the empty state.
 */
package app.liverecord;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.live.fox.R;
import com.live.fox.common.BaseStateFragment;
import com.live.fox.data.entity.cp.UrlBuilder;
import com.live.fox.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

import decoration.ListItemDecoration;
import net.jalvovia.HttpRequestHelper;
import app.callback.DispatchListener;

public class AnchorLiveFragment extends BaseStateFragment implements View.OnClickListener {
	public static final int DEFAULT_PAGE = 0;

	public RecyclerView recyclerView;
	public EditText searchEdit;
	public AnchorLiveAdapter adapter;
	/**
	 * Set only from the arguments; without arguments it stays null and searches post a null uid.
	 */
	public Long userId;

	public AnchorLiveFragment() {
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_searchhead_search) {
			search();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.layout_zbgl, container, false);
		rootView = view;

		recyclerView = view.findViewById(R.id.rv_);
		searchEdit = view.findViewById(R.id.et_searchhead);

		view.findViewById(R.id.tv_searchhead_search).setOnClickListener(this);

		LinearLayoutManager manager = new LinearLayoutManager(getActivity());
		manager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(manager);
		recyclerView.addItemDecoration(new ListItemDecoration());

		adapter = new AnchorLiveAdapter(this, new ArrayList<>());
		recyclerView.setAdapter(adapter);
		adapter.setOnItemClickListener(new DispatchListener(this, 9));

		// Returning true only for the search action consumes it; other actions keep their default
		// handling.
		searchEdit.setOnEditorActionListener((v, actionId, event) -> {
			if (actionId == EditorInfo.IME_ACTION_SEARCH) {
				search();
				return true;
			}
			return false;
		});

		final Bundle b = getArguments();
		if (b != null) {
			// getLong yields 0 when the bundle has no uid key.
			userId = b.getLong("uid");
			requestLiveList(null, userId);
		}

		return rootView;
	}

	public final void search() {
		final String nickName = searchEdit.getText().toString().trim();
		// A blank box, e.g. only spaces, trims to empty and posts a null nickname rather than an
		// empty one.
		if (StringUtils.isEmpty(nickName)) {
			requestLiveList(null, userId);
			return;
		}
		requestLiveList(nickName, userId);
	}

	public final void requestLiveList(String nickName, Long uid) {
		showLoading();
		AnchorLiveCallback callback = new AnchorLiveCallback(this);
		String url = UrlBuilder.build(new StringBuilder(), "/live-client/live/StartRecordList");
		HashMap<String, Object> jsonParams = HttpRequestHelper.buildParams();
		jsonParams.put("uid", uid);
		jsonParams.put("anchorNickName", nickName);
		HttpRequestHelper.postJson("", url, jsonParams, callback);
	}
}
