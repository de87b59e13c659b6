/*
 * Shows two tabs of lower-level agent lists, each with a collapsible filter panel holding agent id
 * fields, a date range, and submit and reset buttons. onCreate binds the views, wires refresh and
 * click listeners, builds the second panel's date pickers and loads the first tab. onClick toggles
 * panels, clears fields and switches tabs. On submit it resets the page, marks the search active
 * and calls queryList. queryList reads the shared page counters, active flags, date Calendars and
 * id fields for the chosen panel and sends either an inline HttpRequestHelper request or
 * AgentApi.queryBelowList.
 */
package com.live.fox.ui.usdthome.agent;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.live.fox.R;
import com.live.fox.data.entity.cp.UrlBuilder;
import com.live.fox.manager.UserManager;
import com.live.fox.ui.usdthome.BaseTitleActivity;
import com.live.fox.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.jalvovia.AgentApi;
import net.jalvovia.HttpRequestHelper;
import pickerconfig.PickerConfig;
import pickerview.DateWheelPicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class XiajiDailiActivity
        extends BaseTitleActivity
        implements View.OnClickListener {

    /**
     * Views of the first tab (refresh wrapper, list, adapter and filter panel widgets); the fields
     * named with "second" mirror them for the second tab.
     */
    public SmartRefreshLayout refreshOneLayout;
    public RecyclerView listOneRecycler;
    public XiaDlOneAdapter listOneAdapter;
    public LinearLayout dateFilterLayout;
    public TextView startDateText;
    public TextView endDateText;
    public FrameLayout startTimeFrame;
    public RelativeLayout startDateLayout;
    public FrameLayout endTimeFrame;
    public RelativeLayout endDateLayout;
    public LinearLayout topFilterLayout;
    public EditText userIdInput;
    public ImageView clearUserIdIcon;
    public TextView timeRangeText;
    public RelativeLayout timeRangeLayout;
    public Button submitButton;
    public Button resetButton;
    public TextView tabOneView;
    public TextView tabTwoView;
    public LinearLayout listOneLayout;
    public LinearLayout listTwoLayout;
    public SmartRefreshLayout refreshTwoLayout;
    public RecyclerView listTwoRecycler;
    public XiaDlTwoAdapter listTwoAdapter;
    public LinearLayout secondTopLayout;
    public EditText secondUserIdInput;
    public ImageView secondClearIcon;
    /**
     * Extra id field that only the second panel has; its text goes to queryBelowList as the second
     * id argument and is cleared by its own icon and by the second reset.
     */
    public EditText thirdUserIdInput;
    public ImageView thirdClearIcon;
    public TextView secondTimeRangeText;
    public RelativeLayout secondTimeRangeLayout;
    public Button secondSubmitButton;
    public Button secondResetButton;
    public TextView secondStartDateText;
    public RelativeLayout secondStartDateLayout;
    public FrameLayout secondStartTimeFrame;
    public LinearLayout secondDateFilterLayout;
    public TextView secondEndDateText;
    public RelativeLayout secondEndDateLayout;
    public FrameLayout secondEndTimeFrame;
    public TextView dailiCountText;
    public TextView secondDailiCountText;
    /**
     * Page indexes sent with each request; each submit sets its counter back to 0, and selecting
     * tab two also resets secondPage.
     */
    public int firstPage = 0;
    public int secondPage = 0;
    /**
     * Open state of each filter panel; the header icon and the submit buttons flip these rather
     * than assign them, so each must match the panel's real visibility before the flip.
     */
    public boolean firstPanelShown = false;
    public boolean secondPanelShown = false;
    /**
     * Decides which tab's panel the header icon toggles; set by the tab clicks.
     */
    public boolean secondTabSelected = false;
    /**
     * Set true by each submit and false by each reset; queryList passes secondSearchActive to
     * queryBelowList and uses firstTimeFilterActive to decide whether startTime and endTime are
     * sent.
     */
    public boolean secondSearchActive = false;
    public boolean firstTimeFilterActive = false;
    public Calendar startPickerMinCalendar;
    public Calendar startPickerMaxCalendar;
    public DateWheelPicker startPicker;
    public DateWheelPicker endPicker;
    public static final int INITIAL_VALUE = 0;
    /**
     * Range Calendars, each built at construction with the current time, so before any pick both
     * ends of a range hold about the same instant; the pickers get these objects directly as
     * selected values and bounds.
     */
    public final Calendar endDate = Calendar.getInstance();
    public final Calendar startDate = Calendar.getInstance();

    public final Calendar secondStartDate = Calendar.getInstance();
    public final Calendar secondEndDate = Calendar.getInstance();
    /**
     * Picker bounds; several are assigned the range Calendars themselves, not copies, so a bound
     * and its range field share state.
     */
    public Calendar startMinCalendar;
    public Calendar startMaxCalendar;
    public Calendar endMinCalendar;
    public Calendar endMaxCalendar;
    public Calendar secondStartMinCalendar;
    public Calendar secondStartSelectedCalendar;

    public DateWheelPicker secondStartPicker;
    public DateWheelPicker rangeStartPicker;

    /**
     * Builds a new SimpleDateFormat on each call, so the text follows the default locale and time
     * zone at call time; the output is four-digit year, two-digit month and two-digit day joined
     * by hyphens.
     */
    public final String formatDate(Date date) {

        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    /**
     * Builds an inline picker whose lower bound is the startDate object and upper bound the
     * current time, with endDate preselected, and keeps it in rangeStartPicker.
     */
    public final void createRangeStartPicker(FrameLayout container) {
        startPickerMaxCalendar = Calendar.getInstance();
        startPickerMinCalendar = Calendar.getInstance();
        // startDate is final and set at construction, so this branch is the one taken and the
        // lower bound is the same Calendar as startDate.
        if (startDate != null) {
            startPickerMinCalendar = startDate;
        } else {
            startPickerMinCalendar.set(1970, 0, 1);
        }
        com.google.android.exoplayer2.extractor.flv.a_2 selectListener =
                new com.google.android.exoplayer2.extractor.flv.a_2(28);
        PickerConfig options = new PickerConfig(2);
        options.context = this;
        options.selectListener = selectListener;
        com.google.android.exoplayer2.trackselection.f_2 customListener =
                new com.google.android.exoplayer2.trackselection.f_2(10);
        options.layoutRes = R.layout.pickerview_custom_time;
        options.customListener = customListener;
        options.changeListener = new XiajiDailiCallback(this, 2);
        options.shownFields = new boolean[]{true, true, true, false, false, false};
        options.textColor = -12303292;
        options.yearLabel = "";
        options.monthLabel = "";
        options.dayLabel = "";
        options.hourLabel = "";
        options.minuteLabel = "";
        options.secondLabel = "";
        options.textSize = 14;
        // Preselects endDate, although startDate supplies the lower bound.
        options.selectedDate = endDate;
        options.cancelText = getString(R.string.button_cancel);
        options.confirmText = getString(R.string.button_confirm);
        Calendar cl1 = startPickerMinCalendar;
        Calendar cl2 = startPickerMaxCalendar;
        options.rangeStart = cl1;
        options.rangeEnd = cl2;

        options.container = container;
        options.backgroundColor = 0;
        options.isDialog = false;
        DateWheelPicker picker = new DateWheelPicker(options);
        rangeStartPicker = picker;
        picker.show(false);
    }

    /**
     * Builds the second tab's end picker: its lower bound is the secondStartDate object, its upper
     * bound the current time when this runs, and secondEndDate is preselected; the picker is
     * stored in endPicker.
     */
    public final void createRangeEndPicker(FrameLayout container) {
        endMaxCalendar = Calendar.getInstance();
        endMinCalendar = Calendar.getInstance();
        if (this.secondStartDate != null) {
            // Same Calendar instance, not a copy, so the bound follows any change made to
            // secondStartDate.
            endMinCalendar = this.secondStartDate;
        } else {
            endMinCalendar.set(1970, 0, 1);
        }

        com.google.android.exoplayer2.trackselection.f_2 selectListener =
                new com.google.android.exoplayer2.trackselection.f_2(11);
        PickerConfig options = new PickerConfig(2);
        options.context = this;
        options.selectListener = selectListener;

        com.google.android.exoplayer2.extractor.flv.a_2 customListener =
                new com.google.android.exoplayer2.extractor.flv.a_2(29);
        options.layoutRes = R.layout.pickerview_custom_time;
        options.customListener = customListener;

        options.changeListener = new XiajiDailiPickerListener(this, 3);
        options.shownFields = new boolean[]{true, true, true, false, false, false};

        options.yearLabel = "";
        options.monthLabel = "";
        options.dayLabel = "";
        options.hourLabel = "";
        options.minuteLabel = "";
        options.secondLabel = "";
        options.textColor = -12303292;
        options.textSize = 14;
        options.cancelText = getString(R.string.button_cancel);
        options.confirmText = getString(R.string.button_confirm);
        options.selectedDate = this.secondEndDate;
        Calendar cl1 = endMinCalendar;
        Calendar cl2 = endMaxCalendar;
        options.rangeStart = cl1;
        options.rangeEnd = cl2;
        options.container = container;
        options.backgroundColor = 0;
        options.isDialog = false;
        DateWheelPicker picker = new DateWheelPicker(options);
        // This method runs from onCreate and again from initSecondRange, so endPicker holds the
        // most recently built picker.
        endPicker = picker;
        picker.show(false);
    }

    /**
     * Builds the first tab's start picker into container with a fixed lower bound and endDate as
     * the upper bound, preselects startDate, and stores the picker in startPicker.
     */
    public final void createStartDatePicker(FrameLayout container) {

        startMinCalendar = Calendar.getInstance();
        // Calendar months count from 0, so the 0 is the first month; set(y, m, d) leaves the time
        // of day taken from getInstance in place.
        startMinCalendar.set(1970, 0, 1);
        if (this.endDate != null) {

            // endDate is final and set at construction, so this branch runs and the upper bound is
            // endDate itself.
            startMaxCalendar = this.endDate;
        } else {

            startMaxCalendar = Calendar.getInstance();
        }

        // Selection callback with an empty onCallback.
        NoOpCallback callback = new NoOpCallback();
        PickerConfig options = new PickerConfig(2);
        options.context = this;
        options.selectListener = callback;
        com.google.android.exoplayer2.extractor.flv.a_2 customListener =
                new com.google.android.exoplayer2.extractor.flv.a_2(27);
        options.layoutRes = R.layout.pickerview_custom_time;
        options.customListener = customListener;

        // Pickers use modes 2 and 3 of XiajiDailiPickerListener; modes 0 and 1 of the same class
        // go to the refresh layouts in onCreate.
        options.changeListener = new XiajiDailiPickerListener(this, 2);

        options.shownFields = new boolean[]{true, true, true, false, false, false};

        options.yearLabel = "";
        options.monthLabel = "";
        options.dayLabel = "";
        options.hourLabel = "";
        options.minuteLabel = "";
        options.secondLabel = "";

        options.textColor = -12303292;
        options.textSize = 14;

        options.cancelText = getString(R.string.button_cancel);
        options.confirmText = getString(R.string.button_confirm);
        options.selectedDate = startDate;

        Calendar cl1 = startMinCalendar;
        Calendar cl2 = startMaxCalendar;
        options.rangeStart = cl1;
        options.rangeEnd = cl2;
        options.container = container;
        options.backgroundColor = 0;
        options.isDialog = false;

        DateWheelPicker picker = new DateWheelPicker(options);
        startPicker = picker;
        picker.show(false);
    }

    /**
     * Builds the second tab's start picker: a fixed lower bound, the secondEndDate object as the
     * upper bound and secondStartDate preselected; the picker is stored in secondStartPicker.
     */
    public final void createSecondStartPicker(FrameLayout container) {

        secondStartMinCalendar = Calendar.getInstance();
        secondStartMinCalendar.set(1970, 0, 1);
        // secondEndDate is final and set at construction, so the upper bound is that same
        // Calendar.
        if (this.secondEndDate != null) {
            secondStartSelectedCalendar = this.secondEndDate;
        } else {
            secondStartSelectedCalendar = Calendar.getInstance();
        }
        UrlBuilder selectListener =
                new UrlBuilder();
        PickerConfig options = new PickerConfig(2);
        options.context = this;
        options.selectListener = selectListener;
        com.google.android.exoplayer2.trackselection.f_2 customListener =
                new com.google.android.exoplayer2.trackselection.f_2(12);
        options.layoutRes = R.layout.pickerview_custom_time;
        options.customListener = customListener;

        // Modes 2 and 3 of XiajiDailiCallback go to the range pickers; modes 0 and 1 are the
        // load-more listeners set in onCreate.
        options.changeListener = new XiajiDailiCallback(this, 3);
        options.shownFields = new boolean[]{true, true, true, false, false, false};

        options.textColor = -12303292;
        options.yearLabel = "";
        options.monthLabel = "";
        options.dayLabel = "";
        options.hourLabel = "";
        options.minuteLabel = "";
        options.secondLabel = "";
        options.textSize = 14;
        options.cancelText = getString(R.string.button_cancel);
        options.confirmText = getString(R.string.button_confirm);
        options.selectedDate = this.secondStartDate;
        Calendar cl1 = secondStartMinCalendar;
        Calendar cl2 = secondStartSelectedCalendar;
        options.rangeStart = cl1;
        options.rangeEnd = cl2;

        options.container = container;
        options.backgroundColor = 0;
        options.isDialog = false;

        DateWheelPicker picker =
                new DateWheelPicker(options);
        secondStartPicker = picker;
        picker.show(false);
    }

    /**
     * Rebuilds both second-tab pickers in their frames, gives the date rows mode 1 click listeners
     * and writes each date and the range text; onClick calls this each time the second panel
     * opens.
     */
    public final void initSecondRange() {
        createSecondStartPicker(secondStartTimeFrame);
        secondStartDateLayout.setOnClickListener(new XiajiDailiStartPickerListener(this, 1));
        createRangeEndPicker(secondEndTimeFrame);
        secondEndDateLayout.setOnClickListener(new XiajiDailiEndPickerListener(this, 1));
        secondStartDateText.setText(formatDate(secondStartDate.getTime()));
        secondEndDateText.setText(formatDate(secondEndDate.getTime()));
        // If the start formats as A and the end as B, the text reads "A~B". The second submit
        // refuses to run while this text and the second id field are both empty, so filling it
        // here lets a submit pass without an id.
        secondTimeRangeText.setText(formatDate(secondStartDate.getTime()) + "~" + formatDate(secondEndDate.getTime()));
    }

    /**
     * Loads one page of lower-level agents. Panel 1 builds the first-level request inline; any
     * other value goes to AgentApi.queryBelowList. Each panel takes its times from its own date
     * range and sends them as epoch milliseconds in strings, e.g. one second past
     * 1970-01-01T00:00Z becomes "1000". pullRefresh is handed to the callback.
     */
    public final void queryList(int panel, boolean pullRefresh) {
        // Panel 1 reads startDate and endDate; every other panel value reads the second tab's
        // pair.
        Calendar endCal = panel == 1 ? endDate : secondEndDate;
        Calendar startCal = panel == 1 ? startDate : secondStartDate;

        if (panel != 1) {

            UserManager.getInstance().getClass();
            String parentUid = String.valueOf(UserManager.getInstance().getUser().getUid());
            // Request state comes from the fields at call time, so callers must set secondPage and
            // secondSearchActive before calling.
            int offset = secondPage;
            boolean bl = secondSearchActive;
            String dlid = secondUserIdInput.getText().toString();
            String hyid = thirdUserIdInput.getText().toString();
            // Both conversions give the same decimal string of epoch milliseconds.
            String startTime = startCal.getTime().getTime() + "";
            String endTime = String.valueOf(endCal.getTime().getTime());
            // The time strings are always passed on this path; secondSearchActive travels
            // alongside them as the flag.
            AgentApi.queryBelowList(parentUid, offset, bl, dlid, hyid, startTime, endTime, new SecondLevelAgentRefreshCallback(this, pullRefresh));
        } else {

            UserManager.getInstance().getClass();
            String parentUid = String.valueOf(UserManager.getInstance().getUser().getUid());
            int offset = firstPage;
            boolean bl = firstTimeFilterActive;
            String dlid = userIdInput.getText().toString();
            String startTime = String.valueOf(startCal.getTime().getTime());
            String endTime = String.valueOf(endCal.getTime().getTime());
            FirstLevelAgentCallback callback = new FirstLevelAgentCallback(this, pullRefresh);
            String url = UrlBuilder.buildUrl(new StringBuilder(), "/proxy-client/proxyBelow/queryProxyBelowList");
            HashMap<String, Object> map = HttpRequestHelper.newParams();
            // belowLevel is fixed at 1 and pageSize at 10; oneBelowUid is sent even when the field
            // is empty.
            map.put("uid", parentUid);
            // firstPage is sent unchanged; submit sets it to 0 beforehand.
            map.put("page", offset);
            map.put("belowLevel", 1);
            map.put("oneBelowUid", dlid);
            // The time range is only sent once the filter has been submitted
            if (bl) {
                map.put("startTime", startTime);
                map.put("endTime", endTime);
            }
            map.put("pageSize", 10);
            HttpRequestHelper.request("", url, map, callback);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; each id handled here belongs to a view that
        // onCreate gives this listener.
        switch (v.getId()) {

            // The header icon toggles the filter panel of whichever tab is selected.
            case R.id.iv_base_right_nei: {
                if (!secondTabSelected) {
                    if (firstPanelShown) {
                        topFilterLayout.setVisibility(View.GONE);
                    } else {
                        topFilterLayout.setVisibility(View.VISIBLE);
                        // The first tab's date rows use mode 0; the second tab's rows get mode 1
                        // in initSecondRange.
                        startDateLayout.setOnClickListener(new XiajiDailiStartPickerListener(this, 0));
                        endDateLayout.setOnClickListener(new XiajiDailiEndPickerListener(this, 0));
                        startDateText.setText(formatDate(startDate.getTime()));
                        endDateText.setText(formatDate(endDate.getTime()));

                        // Filling the range text on open lets the submit check pass even when the
                        // id field is empty.
                        timeRangeText.setText(formatDate(startDate.getTime()) + "~" + formatDate(endDate.getTime()));
                    }
                    // Flipped after the branch so the next click takes the other path.
                    firstPanelShown = !firstPanelShown;
                } else {
                    if (secondPanelShown) {
                        secondTopLayout.setVisibility(View.GONE);
                    } else {
                        secondTopLayout.setVisibility(View.VISIBLE);
                        initSecondRange();
                    }
                    secondPanelShown = !secondPanelShown;
                }
                break;
            }
            case R.id.iv_top_hyid:
                userIdInput.setText("");
                break;
            case R.id.iv_top_hyid1:
                secondUserIdInput.setText("");
                break;
            case R.id.iv_top_hyid21:
                thirdUserIdInput.setText("");
                break;
            // Shows the first panel's date rows; rl_top_time1 does the same for the second panel.
            case R.id.rl_top_time:
                dateFilterLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_top_time1:
                secondDateFilterLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.bt_top_submit: {
                // Refuses a submit only when both the range text and the id are empty, for example
                // after a reset has cleared the range and no id is typed; a toast then shows and
                // no state changes.
                if (timeRangeText.getText().toString().equals("") && userIdInput.getText().toString().equals("")) {
                    ToastUtils.show(getString(R.string.identification));
                    return;
                }
                // The flag and page are set before queryList, which reads both, so the times are
                // sent and page 0 is fetched.
                firstTimeFilterActive = true;
                firstPage = 0;
                queryList(1, true);
                topFilterLayout.setVisibility(View.GONE);
                // Flipped rather than set to false, so this relies on the header icon having
                // opened the panel.
                firstPanelShown = !firstPanelShown;
                break;
            }
            // Reset only clears the flag and the fields; it neither reloads the list nor hides the
            // panel, so the next first-tab query goes out without the time range.
            case R.id.bt_top_chingzhi:
                firstTimeFilterActive = false;
                userIdInput.setText("");
                timeRangeText.setText("");
                break;
            case R.id.bt_top_chingzhi1:
                secondSearchActive = false;
                secondUserIdInput.setText("");
                thirdUserIdInput.setText("");
                secondTimeRangeText.setText("");
                break;
            case R.id.bt_top_submit1: {
                // Only the range text and secondUserIdInput are checked; a value typed in
                // thirdUserIdInput alone does not pass.
                if (secondTimeRangeText.getText().toString().equals("") && secondUserIdInput.getText().toString().equals("")) {
                    ToastUtils.show(getString(R.string.identification));
                    return;
                }
                // Same order as the first submit: flag and page first, then queryList(2).
                secondSearchActive = true;
                secondPage = 0;
                queryList(2, true);
                secondTopLayout.setVisibility(View.GONE);
                secondPanelShown = !secondPanelShown;
                break;
            }
            // Restyles both tabs and reloads panel 1 with firstPage unchanged, whereas tab two
            // resets secondPage to 0.
            case R.id.tv_one: {
                tabOneView.setBackgroundResource(R.drawable.shape_yz_sele);
                tabTwoView.setBackgroundResource(0);
                tabOneView.setTextColor(Color.parseColor("#333333"));
                tabTwoView.setTextColor(Color.parseColor("#ACAFB0"));
                listOneLayout.setVisibility(View.VISIBLE);
                listTwoLayout.setVisibility(View.GONE);
                secondTabSelected = false;
                queryList(1, true);
                break;
            }
            case R.id.tv_two: {
                tabTwoView.setBackgroundResource(R.drawable.shape_yz_sele);
                tabOneView.setBackgroundResource(0);
                tabTwoView.setTextColor(Color.parseColor("#333333"));
                tabOneView.setTextColor(Color.parseColor("#ACAFB0"));
                listTwoLayout.setVisibility(View.VISIBLE);
                listOneLayout.setVisibility(View.GONE);
                // From here on, header-icon clicks toggle the second panel.
                secondTabSelected = true;
                secondPage = 0;
                queryList(2, true);
                break;
            }
            default:
                break;
        }

    }

    /**
     * Binds views and listeners, builds the second tab's pickers and loads the first list.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiaji_daili);
        getResources().getStringArray(R.array.calendar_date_label);
        // initViews runs after setContentView and before titleText and rightNeiImage are used.
        initViews();
        titleText.setText(getResources().getString(R.string.xiajidaili));
        rightNeiImage.setVisibility(View.VISIBLE);
        rightNeiImage.setBackgroundResource(R.drawable.shllop);
        tabOneView = (TextView) findViewById(R.id.tv_one);
        tabTwoView = (TextView) findViewById(R.id.tv_two);
        listOneLayout = (LinearLayout) findViewById(R.id.ll_xianshione);
        listTwoLayout = (LinearLayout) findViewById(R.id.ll_xianshitwo);
        topFilterLayout = (LinearLayout) findViewById(R.id.ll_myhy_top);
        userIdInput = (EditText) findViewById(R.id.et_top_userid);
        clearUserIdIcon = (ImageView) findViewById(R.id.iv_top_hyid);
        timeRangeLayout = (RelativeLayout) findViewById(R.id.rl_top_time);
        timeRangeText = (TextView) findViewById(R.id.tv_top_time);
        submitButton = (Button) findViewById(R.id.bt_top_submit);
        resetButton = (Button) findViewById(R.id.bt_top_chingzhi);
        startDateLayout = (RelativeLayout) findViewById(R.id.rl_tzjl_startdate);
        startDateText = (TextView) findViewById(R.id.tv_tzjl_startdate);
        startTimeFrame = (FrameLayout) findViewById(R.id.fl_starttime);
        dateFilterLayout = (LinearLayout) findViewById(R.id.ll_tzjl_dtaataa);
        endDateLayout = (RelativeLayout) findViewById(R.id.rl_tzjl_enddate);
        endDateText = (TextView) findViewById(R.id.tv_tzjl_enddate);
        endTimeFrame = (FrameLayout) findViewById(R.id.fl_endtime);
        refreshOneLayout = (SmartRefreshLayout) findViewById(R.id.refresh_myhuiyuan);
        listOneRecycler = (RecyclerView) findViewById(R.id.rcl_myhuiyuan);
        secondTopLayout = (LinearLayout) findViewById(R.id.ll_myhy_top1);
        secondUserIdInput = (EditText) findViewById(R.id.et_top_userid1);
        secondClearIcon = (ImageView) findViewById(R.id.iv_top_hyid1);
        thirdUserIdInput = (EditText) findViewById(R.id.et_top_userid21);
        thirdClearIcon = (ImageView) findViewById(R.id.iv_top_hyid21);
        secondTimeRangeLayout = (RelativeLayout) findViewById(R.id.rl_top_time1);
        secondTimeRangeText = (TextView) findViewById(R.id.tv_top_time1);
        secondSubmitButton = (Button) findViewById(R.id.bt_top_submit1);
        secondResetButton = (Button) findViewById(R.id.bt_top_chingzhi1);
        secondStartDateLayout = (RelativeLayout) findViewById(R.id.rl_tzjl_startdate1);
        secondStartDateText = (TextView) findViewById(R.id.tv_tzjl_startdate1);
        secondStartTimeFrame = (FrameLayout) findViewById(R.id.fl_starttime1);
        secondDateFilterLayout = (LinearLayout) findViewById(R.id.ll_tzjl_dtaataa1);
        secondEndDateLayout = (RelativeLayout) findViewById(R.id.rl_tzjl_enddate1);
        secondEndDateText = (TextView) findViewById(R.id.tv_tzjl_enddate1);
        secondEndTimeFrame = (FrameLayout) findViewById(R.id.fl_endtime1);
        refreshTwoLayout = (SmartRefreshLayout) findViewById(R.id.refresh_myhuiyuan1);
        listTwoRecycler = (RecyclerView) findViewById(R.id.rcl_myhuiyuan1);
        dailiCountText = (TextView) findViewById(R.id.tv_dailinum);
        secondDailiCountText = (TextView) findViewById(R.id.tv_dailinum1);

        // Both refresh layouts use the same listener classes; the mode number, 0 or 1, separates
        // tab one from tab two.
        refreshOneLayout.setOnRefreshListener(new XiajiDailiPickerListener(this, 0));
        refreshOneLayout.setOnLoadMoreListener(new XiajiDailiCallback(this, 0));

        refreshTwoLayout.setOnRefreshListener(new XiajiDailiPickerListener(this, 1));
        refreshTwoLayout.setOnLoadMoreListener(new XiajiDailiCallback(this, 1));
        listOneRecycler.setLayoutManager(new LinearLayoutManager(this));
        listOneAdapter = new XiaDlOneAdapter();
        listOneRecycler.setAdapter(listOneAdapter);
        // Only the first list gets an item click listener.
        listOneAdapter.setOnItemClickListener(new com.google.android.exoplayer2.analytics.j_2(this, 14));
        listTwoRecycler.setLayoutManager(new LinearLayoutManager(this));
        listTwoAdapter = new XiaDlTwoAdapter();
        listTwoRecycler.setAdapter(listTwoAdapter);

        // The date rows of each panel are not wired here; they get listeners when their panel is
        // opened.
        rightNeiImage.setOnClickListener(this);
        clearUserIdIcon.setOnClickListener(this);

        timeRangeLayout.setOnClickListener(this);

        submitButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        secondClearIcon.setOnClickListener(this);
        thirdClearIcon.setOnClickListener(this);
        secondTimeRangeLayout.setOnClickListener(this);
        secondSubmitButton.setOnClickListener(this);
        secondResetButton.setOnClickListener(this);
        tabOneView.setOnClickListener(this);
        tabTwoView.setOnClickListener(this);

        // The second tab's pickers exist from the start; initSecondRange builds them again each
        // time that panel opens.
        createSecondStartPicker(secondStartTimeFrame);
        createRangeEndPicker(secondEndTimeFrame);
        // First load of tab one; firstTimeFilterActive is still false here, so no time range is
        // sent.
        queryList(1, true);
    }
}
