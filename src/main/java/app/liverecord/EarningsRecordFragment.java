/*
 * Shows one user's live earnings between two dates, with totals above a paged, expandable list.
 * Both date fields start at today and change through date pickers capped at today. The query
 * button, and arguments present on creation, call loadRecords(true), which checks the range, posts
 * uid, start, end and page, and passes the response to an EarningsRecordCallback. That callback
 * fills totals and list and decrements page after a failed load-more.
 */
package app.liverecord;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.live.fox.R;
import com.live.fox.common.BaseStateFragment;
import com.live.fox.data.entity.cp.UrlBuilder;
import com.live.fox.ui.mine.activity.DatePickerListener;
import com.live.fox.utils.DateUtils;
import com.live.fox.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import net.jalvovia.HttpRequestHelper;

public class EarningsRecordFragment extends BaseStateFragment implements View.OnClickListener {
	public static final int INITIAL_PAGE = 0;

	public TextView totalTimeText;
	public TextView moneyText;
	public TextView giftText;
	public TextView cpText;
	public TextView fromDateText;
	public TextView toDateText;
	public RecyclerView recyclerView;
	public SmartRefreshLayout refreshLayout;

	/**
	 * Positions of expanded rows, stored as strings such as "0" or "5"; the adapter reads it when
	 * binding, and it is cleared whenever a refresh query is posted.
	 */
	public final ArrayList<String> expandedItems = new ArrayList<>();

	public EarningsRecordAdapter adapter;
	public Long userId;
	/**
	 * Day-month-year with a four-digit year; used both to write the date fields and to parse them
	 * back in loadRecords.
	 */
	public final SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
	/**
	 * Page number sent with each query; reset to INITIAL_PAGE on refresh and decremented by the
	 * callback after a failed load-more.
	 */
	public int page = INITIAL_PAGE;

	public EarningsRecordFragment() {
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();

		if (viewId == R.id.tv_from) {
			showDatePicker(fromDateText);
		} else if (viewId == R.id.tv_to) {
			showDatePicker(toDateText);
		} else if (viewId == R.id.tv_cx) {
			loadRecords(true);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(
				R.layout.layout_zbjl, container, false);
		rootView = view;

		totalTimeText = view.findViewById(R.id.tv_total_time);
		moneyText = view.findViewById(R.id.tv_money);
		giftText = view.findViewById(R.id.tv_gift);
		cpText = view.findViewById(R.id.tv_cp);
		fromDateText = view.findViewById(R.id.tv_from);
		toDateText = view.findViewById(R.id.tv_to);
		recyclerView = view.findViewById(R.id.refresh_merge_recycler_view);
		refreshLayout = view.findViewById(R.id.refresh_merge_smart_layout);

		// 查询
		view.findViewById(R.id.tv_cx).setOnClickListener(this);
		// 开始日期
		view.findViewById(R.id.tv_from).setOnClickListener(this);
		// 结束日期
		view.findViewById(R.id.tv_to).setOnClickListener(this);

		fromDateText.setText(DateUtils.formatTime(System.currentTimeMillis(), dateFormat));
		toDateText.setText(DateUtils.formatTime(System.currentTimeMillis(), dateFormat));

		LinearLayoutManager manager = new LinearLayoutManager(getActivity());
		manager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(manager);

		adapter = new EarningsRecordAdapter(this, new ArrayList<>());
		recyclerView.setAdapter(adapter);
		// Toggles the row's position key and rebinds only that row, so convert shows or hides its
		// detail section.
		adapter.setOnItemClickListener((ad, v, position) -> {
			if (expandedItems.contains("" + position)) {
				expandedItems.remove("" + position);
			} else {
				expandedItems.add("" + position);
			}
			ad.notifyItemChanged(position);
		});

		refreshLayout.setOnLoadMoreListener(new com.google.android.exoplayer2.analytics.j_2(this, 5));

		// Without arguments no query runs on creation.
		final Bundle b = getArguments();
		if (b != null) {
			userId = b.getLong("uid");
			loadRecords(true);
		}

		return rootView;
	}

	public final void loadRecords(boolean refresh) {
		// A new query starts again from the first page.
		if (refresh) page = INITIAL_PAGE;
		final String from = fromDateText.getText().toString().trim();
		final String to = this.toDateText.getText().toString().trim();
		// Only ranges under 30 days are posted; e.g. a result of 29 passes while 30 shows the
		// tips_data_30 toast. The result is text read with Integer.parseInt, which throws on
		// non-numeric text.
		if (Integer.parseInt(DateUtils.daysBetween(from, to, dateFormat)) < 30) {
			String url = UrlBuilder.build(new StringBuilder(), "/live-client/live/StartRecordTotalList");
			int doDalyStatus = 1;
			HashMap<String, Object> jsonParams = HttpRequestHelper.buildParams();
			jsonParams.put("uid", userId);
			jsonParams.put("startTime", DateUtils.parseMillis(from, dateFormat));
			// Adds one day, 1 × 24 × 60 × 60 × 1000 = 86,400,000 ms, so the range runs a full day
			// past the parsed to date.
			jsonParams.put("endTime", DateUtils.parseMillis(to, dateFormat) + doDalyStatus * 24 * 60 * 60 * 1000);
			jsonParams.put("page", page);
			// A new query gives new rows, so no earlier row stays expanded.
			if (refresh) expandedItems.clear();
			// Loading shows before the post; the callback hides loadingView when the response
			// arrives.
			showLoading();
			HttpRequestHelper.postJson("", url, jsonParams,
					new EarningsRecordCallback(this, refresh));
		} else {
			ToastUtils.show(getString(R.string.tips_data_30));
		}
	}

	public final void showDatePicker(final TextView editText) {
		Calendar calendar = Calendar.getInstance(Locale.getDefault());
		DatePickerDialog datePickerDialog =
				new DatePickerDialog(requireActivity(), DatePickerDialog.THEME_HOLO_DARK,
						new DatePickerListener(editText, 1), calendar.get(Calendar.YEAR),
						calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		// Dates after today cannot be picked.
		datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
		datePickerDialog.show();
	}
}
