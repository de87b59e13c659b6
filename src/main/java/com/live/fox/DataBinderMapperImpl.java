/*
 * Resolves data binding requests for this module's 29 layouts. A static SparseIntArray turns a
 * layout resource id into a local code from 1 to 29. getDataBinder switches on that code, checks
 * that the root view carries the expected tag and builds the matching binding class, throwing when
 * the tag is absent or different. A second table, InnerLayoutTagLookup, maps the same tags back to
 * layout ids for getLayoutId. Adding a layout means adding it to the code table, the switch and
 * the tag table together, or the lookups disagree.
 */
package com.live.fox;

import android.util.SparseIntArray;
import android.view.View;

import util.FragmentTransactions;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.live.fox.databinding.ActivityAgentWithdrawalNewBindingImpl;
import com.live.fox.databinding.ActivityProxyExchangeBindingImpl;
import com.live.fox.databinding.ActivityTestBindingImpl;
import com.live.fox.databinding.ActivityYongjinNewBbBindingImpl;
import com.live.fox.databinding.FragAgentWithdrawListBindingImpl;
import com.live.fox.databinding.FragmentCsNewBindingImpl;
import com.live.fox.databinding.FragmentHomeAggregateBindingImpl;
import com.live.fox.databinding.ItemAgentWithdrawRecordBindingImpl;
import com.live.fox.databinding.ItemAgentWithdrawRecordTitleBindingImpl;
import com.live.fox.databinding.ItemAgentYjbbBindingImpl;
import com.live.fox.databinding.ItemCsBannerBindingImpl;
import com.live.fox.databinding.ItemCsGameHotBindingImpl;
import com.live.fox.databinding.ItemCsGameHotCpBindingImpl;
import com.live.fox.databinding.ItemCsGameTopBindingImpl;
import com.live.fox.databinding.ItemLiveRoomGameFourBindingImpl;
import com.live.fox.databinding.ItemLiveRoomGameTwoBigBindingImpl;
import com.live.fox.databinding.ItemLiveRoomGameTwoBindingImpl;
import com.live.fox.databinding.ItemTest1BindingImpl;
import com.live.fox.databinding.ItemTestBindingImpl;
import com.live.fox.databinding.LayoutRecycleViewWithRefreshBindingImpl;
import com.live.fox.databinding.LayoutRecyclerViewNewBindingImpl;
import com.live.fox.databinding.LayoutTestBindingImpl;
import com.live.fox.databinding.LoginActivityBindingImpl;
import com.live.fox.databinding.LoginByphoneFragmentBindingImpl;
import com.live.fox.databinding.LoginBypwdFragmentBindingImpl;
import com.live.fox.databinding.LoginResetpwdFragmentBindingImpl;
import com.live.fox.databinding.MainActivityNewBindingImpl;
import com.live.fox.databinding.MainBottomTabNewBindingImpl;
import com.live.fox.databinding.ModifyuserinfoFragmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each method answers only for the layouts listed here and reads static tables that are filled
 * once when the class loads.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Key is an R.layout id, value the local code used by the switch in getDataBinder.
     * SparseIntArray.get returns 0 for a missing key, so codes start at 1 and 0 means the layout
     * is not handled here.
     */
    public static final SparseIntArray layoutCodes;
    static {
        // Sized for the 29 entries below, so filling it needs no growth.
        layoutCodes = new SparseIntArray(29);
        // Codes follow the layouts in alphabetical order of their names, with
        // activity_agent_withdrawal_new getting 1 and modifyuserinfo_fragment 29. Any unique
        // positive value would work as long as the switch uses the same number.
        layoutCodes.put(R.layout.activity_agent_withdrawal_new, 1);
        layoutCodes.put(R.layout.activity_proxy_exchange, 2);
        layoutCodes.put(R.layout.activity_test, 3);
        layoutCodes.put(R.layout.activity_yongjin_new_bb, 4);
        layoutCodes.put(R.layout.frag_agent_withdraw_list, 5);
        layoutCodes.put(R.layout.fragment_cs_new, 6);
        layoutCodes.put(R.layout.fragment_home_aggregate, 7);
        layoutCodes.put(R.layout.item_agent_withdraw_record, 8);
        // item_agent_withdraw_record_title sorts after item_agent_withdraw_record, so it takes 9
        // and the plain record layout takes 8.
        layoutCodes.put(R.layout.item_agent_withdraw_record_title, 9);
        layoutCodes.put(R.layout.item_agent_yjbb, 10);
        layoutCodes.put(R.layout.item_cs_banner, 11);
        layoutCodes.put(R.layout.item_cs_game_hot, 12);
        layoutCodes.put(R.layout.item_cs_game_hot_cp, 13);
        layoutCodes.put(R.layout.item_cs_game_top, 14);
        layoutCodes.put(R.layout.item_live_room_game_four, 15);
        layoutCodes.put(R.layout.item_live_room_game_two, 16);
        layoutCodes.put(R.layout.item_live_room_game_two_big, 17);
        layoutCodes.put(R.layout.item_test, 18);
        layoutCodes.put(R.layout.item_test1, 19);
        layoutCodes.put(R.layout.layout_recycle_view_with_refresh, 20);
        layoutCodes.put(R.layout.layout_recycler_view_new, 21);
        layoutCodes.put(R.layout.layout_test, 22);
        layoutCodes.put(R.layout.login_activity, 23);
        layoutCodes.put(R.layout.login_byphone_fragment, 24);
        layoutCodes.put(R.layout.login_bypwd_fragment, 25);
        layoutCodes.put(R.layout.login_resetpwd_fragment, 26);
        layoutCodes.put(R.layout.main_activity_new, 27);
        layoutCodes.put(R.layout.main_bottom_tab_new, 28);
        layoutCodes.put(R.layout.modifyuserinfo_fragment, 29);
    }

    /**
     * The mapper returned here is asked about layout ids this class does not know, because it
     * returns null for those. The drake stand-ins (stubs/java) have no binding layouts, so they
     * bring no mapper of their own.
     */
    @Override
    public final List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Builds the binding for one root view. The caller gets either a binding, null for a layout
     * not listed, or an exception for a listed layout whose view tag is missing or wrong.
     */
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Example: R.layout.item_cs_banner maps to 11 and reaches case 11; an id from another
        // module maps to 0 and falls through to the null at the end.
        int localizedLayoutId = layoutCodes.get(layoutId);
        if (localizedLayoutId > 0) {
            // The check runs only for known layouts, so an unknown id with an untagged view still
            // gives null.
            Object tag = view.getTag();
            if (tag == null) {
                // A plain RuntimeException, unlike the IllegalArgumentException thrown below for a
                // tag that is present but wrong.
                throw new RuntimeException("view must have a tag");
            }
            // Every case returns a binding or throws, so none falls through to the next case.
            switch (localizedLayoutId) {
                case 1:
                    // Only the _0 tag is accepted, so each layout has exactly one binding class
                    // here; a view tagged, say, layout/activity_agent_withdrawal_new_1 makes the
                    // case throw.
                    if ("layout/activity_agent_withdrawal_new_0".equals(tag)) {
                        // The component passed in is handed on unchanged to the binding
                        // constructor; the mapper itself does not read it.
                        return new ActivityAgentWithdrawalNewBindingImpl(component, view);
                    }
                    // The exception message is built from this text and the received tag, so a
                    // wrongly inflated view can be traced from the log.
                    throw new IllegalArgumentException(FragmentTransactions.concat("The tag for activity_agent_withdrawal_new is invalid. Received: ", tag));
                case 2:
                    if ("layout/activity_proxy_exchange_0".equals(tag)) {
                        return new ActivityProxyExchangeBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException(FragmentTransactions.concat("The tag for activity_proxy_exchange is invalid. Received: ", tag));
                case 3:
                    if ("layout/activity_test_0".equals(tag)) {
                        return new ActivityTestBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException(FragmentTransactions.concat("The tag for activity_test is invalid. Received: ", tag));
                case 4:
                    if ("layout/activity_yongjin_new_bb_0".equals(tag)) {
                        return new ActivityYongjinNewBbBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException(FragmentTransactions.concat("The tag for activity_yongjin_new_bb is invalid. Received: ", tag));
                case 5:
                    if ("layout/frag_agent_withdraw_list_0".equals(tag)) {
                        return new FragAgentWithdrawListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException(FragmentTransactions.concat("The tag for frag_agent_withdraw_list is invalid. Received: ", tag));
                case 6:
                    if ("layout/fragment_cs_new_0".equals(tag)) {
                        return new FragmentCsNewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException(FragmentTransactions.concat("The tag for fragment_cs_new is invalid. Received: ", tag));
                case 7:
                    if ("layout/fragment_home_aggregate_0".equals(tag)) {
                        return new FragmentHomeAggregateBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException(FragmentTransactions.concat("The tag for fragment_home_aggregate is invalid. Received: ", tag));
                // Cases 8 and 9 have tags that differ only by the _title part; equals compares
                // whole strings, so neither tag is taken for the other.
                case 8:
                    if ("layout/item_agent_withdraw_record_0".equals(tag)) {
                        return new ItemAgentWithdrawRecordBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException(FragmentTransactions.concat("The tag for item_agent_withdraw_record is invalid. Received: ", tag));
                case 9:
                    if ("layout/item_agent_withdraw_record_title_0".equals(tag)) {
                        return new ItemAgentWithdrawRecordTitleBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException(FragmentTransactions.concat("The tag for item_agent_withdraw_record_title is invalid. Received: ", tag));
                case 10:
                    if ("layout/item_agent_yjbb_0".equals(tag)) {
                        return new ItemAgentYjbbBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException(FragmentTransactions.concat("The tag for item_agent_yjbb is invalid. Received: ", tag));
                case 11:
                    if ("layout/item_cs_banner_0".equals(tag)) {
                        return new ItemCsBannerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException(FragmentTransactions.concat("The tag for item_cs_banner is invalid. Received: ", tag));
                case 12:
                    if ("layout/item_cs_game_hot_0".equals(tag)) {
                        return new ItemCsGameHotBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException(FragmentTransactions.concat("The tag for item_cs_game_hot is invalid. Received: ", tag));
                // item_cs_game_hot_cp has its own tag and binding, separate from item_cs_game_hot
                // in case 12; the equals check keeps one from being bound with the other's class.
                case 13:
                    if ("layout/item_cs_game_hot_cp_0".equals(tag)) {
                        return new ItemCsGameHotCpBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException(FragmentTransactions.concat("The tag for item_cs_game_hot_cp is invalid. Received: ", tag));
                case 14:
                    if ("layout/item_cs_game_top_0".equals(tag)) {
                        return new ItemCsGameTopBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException(FragmentTransactions.concat("The tag for item_cs_game_top is invalid. Received: ", tag));
                case 15:
                    if ("layout/item_live_room_game_four_0".equals(tag)) {
                        return new ItemLiveRoomGameFourBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException(FragmentTransactions.concat("The tag for item_live_room_game_four is invalid. Received: ", tag));
                case 16:
                    if ("layout/item_live_room_game_two_0".equals(tag)) {
                        return new ItemLiveRoomGameTwoBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException(FragmentTransactions.concat("The tag for item_live_room_game_two is invalid. Received: ", tag));
                // Case 17 is item_live_room_game_two_big and case 16 is item_live_room_game_two;
                // the codes come from layoutCodes, not from the import order above.
                case 17:
                    if ("layout/item_live_room_game_two_big_0".equals(tag)) {
                        return new ItemLiveRoomGameTwoBigBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException(FragmentTransactions.concat("The tag for item_live_room_game_two_big is invalid. Received: ", tag));
                case 18:
                    if ("layout/item_test_0".equals(tag)) {
                        return new ItemTestBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException(FragmentTransactions.concat("The tag for item_test is invalid. Received: ", tag));
                // item_test1 gets code 19, after item_test at 18, because the names sort that way.
                case 19:
                    if ("layout/item_test1_0".equals(tag)) {
                        return new ItemTest1BindingImpl(component, view);
                    }
                    throw new IllegalArgumentException(FragmentTransactions.concat("The tag for item_test1 is invalid. Received: ", tag));
                case 20:
                    if ("layout/layout_recycle_view_with_refresh_0".equals(tag)) {
                        return new LayoutRecycleViewWithRefreshBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException(FragmentTransactions.concat("The tag for layout_recycle_view_with_refresh is invalid. Received: ", tag));
                case 21:
                    if ("layout/layout_recycler_view_new_0".equals(tag)) {
                        return new LayoutRecyclerViewNewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException(FragmentTransactions.concat("The tag for layout_recycler_view_new is invalid. Received: ", tag));
                case 22:
                    if ("layout/layout_test_0".equals(tag)) {
                        return new LayoutTestBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException(FragmentTransactions.concat("The tag for layout_test is invalid. Received: ", tag));
                case 23:
                    // login_activity and the three login fragments below, codes 23 to 26, each get
                    // their own binding; one screen's views cannot be bound with another's class
                    // because the tags differ.
                    if ("layout/login_activity_0".equals(tag)) {
                        return new LoginActivityBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException(FragmentTransactions.concat("The tag for login_activity is invalid. Received: ", tag));
                case 24:
                    if ("layout/login_byphone_fragment_0".equals(tag)) {
                        return new LoginByphoneFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException(FragmentTransactions.concat("The tag for login_byphone_fragment is invalid. Received: ", tag));
                case 25:
                    if ("layout/login_bypwd_fragment_0".equals(tag)) {
                        return new LoginBypwdFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException(FragmentTransactions.concat("The tag for login_bypwd_fragment is invalid. Received: ", tag));
                case 26:
                    if ("layout/login_resetpwd_fragment_0".equals(tag)) {
                        return new LoginResetpwdFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException(FragmentTransactions.concat("The tag for login_resetpwd_fragment is invalid. Received: ", tag));
                case 27:
                    if ("layout/main_activity_new_0".equals(tag)) {
                        return new MainActivityNewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException(FragmentTransactions.concat("The tag for main_activity_new is invalid. Received: ", tag));
                case 28:
                    if ("layout/main_bottom_tab_new_0".equals(tag)) {
                        return new MainBottomTabNewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException(FragmentTransactions.concat("The tag for main_bottom_tab_new is invalid. Received: ", tag));
                // Code 29 is the highest in layoutCodes, so no further case is needed; a new
                // layout would take 30 both here and in the table.
                case 29:
                    if ("layout/modifyuserinfo_fragment_0".equals(tag)) {
                        return new ModifyuserinfoFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException(FragmentTransactions.concat("The tag for modifyuserinfo_fragment is invalid. Received: ", tag));
            }
        }
        // Reached only when layoutCodes has no entry for the id, because every case above returns
        // or throws.
        return null;
    }

    /**
     * Even for known layouts this overload gives no binding; it only requires the first view to
     * carry a tag.
     */
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // An empty array gives null before views[0] is read, which would otherwise throw
        // ArrayIndexOutOfBoundsException.
        if (views.length == 0) {
            return null;
        }
        // Same code lookup as the single-view overload, applied to the first view of the array.
        int localizedLayoutId = layoutCodes.get(layoutId);
        if (localizedLayoutId > 0) {
            // Only the first view's tag is checked; the other views in the array are not read.
            Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        // After the tag check every id, known or not, gives null here.
        return null;
    }

    /** The name of a BR variable id, or null for an id this module does not declare. */
    @Override
    public String convertBrIdToString(int localId) {
        switch (localId) {
            case BR._all:
                return "_all";
            case BR.item:
                return "item";
            case BR.loginPageType:
                return "loginPageType";
            case BR.viewModel:
                return "viewModel";
            default:
                return null;
        }
    }

    /**
     * Inverse of the tag check in getDataBinder: turns a root view's tag into its layout id, with
     * 0 for no match.
     */
    @Override
    public final int getLayoutId(String tag) {
        // A null tag gives 0, the same value as an unknown tag, before the map is touched.
        if (tag == null) {
            return 0;
        }
        // Example: layout/login_activity_0 gives R.layout.login_activity; layout/login_activity_1
        // is not a key and gives 0.
        Integer tmpVal = InnerLayoutTagLookup.tagToLayoutId.get(tag);
        // Checking for null before returning keeps the unboxing of a missing entry from throwing
        // NullPointerException.
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Holds the reverse of the tag checks in getDataBinder: each key is a tag a case accepts, and
     * each value is the layout id whose code selects that case.
     */
    public static final class InnerLayoutTagLookup {
        /**
         * Key is the exact tag string, value the R.layout id; lookups match the whole string, so a
         * tag with another suffix is not found.
         */
        public static final HashMap<String, Integer> tagToLayoutId;
        static {
            // Built when InnerLayoutTagLookup is first used, not when the outer class loads, since
            // it is a separate nested class.
            tagToLayoutId = new HashMap<String, Integer>(29);
            // Each tag here must equal, character for character, the string its case compares in
            // getDataBinder, or getLayoutId and getDataBinder will disagree about the layout.
            tagToLayoutId.put("layout/activity_agent_withdrawal_new_0", R.layout.activity_agent_withdrawal_new);
            tagToLayoutId.put("layout/activity_proxy_exchange_0", R.layout.activity_proxy_exchange);
            tagToLayoutId.put("layout/activity_test_0", R.layout.activity_test);
            tagToLayoutId.put("layout/activity_yongjin_new_bb_0", R.layout.activity_yongjin_new_bb);
            tagToLayoutId.put("layout/frag_agent_withdraw_list_0", R.layout.frag_agent_withdraw_list);
            tagToLayoutId.put("layout/fragment_cs_new_0", R.layout.fragment_cs_new);
            tagToLayoutId.put("layout/fragment_home_aggregate_0", R.layout.fragment_home_aggregate);
            tagToLayoutId.put("layout/item_agent_withdraw_record_0", R.layout.item_agent_withdraw_record);
            tagToLayoutId.put("layout/item_agent_withdraw_record_title_0", R.layout.item_agent_withdraw_record_title);
            tagToLayoutId.put("layout/item_agent_yjbb_0", R.layout.item_agent_yjbb);
            tagToLayoutId.put("layout/item_cs_banner_0", R.layout.item_cs_banner);
            tagToLayoutId.put("layout/item_cs_game_hot_0", R.layout.item_cs_game_hot);
            tagToLayoutId.put("layout/item_cs_game_hot_cp_0", R.layout.item_cs_game_hot_cp);
            tagToLayoutId.put("layout/item_cs_game_top_0", R.layout.item_cs_game_top);
            tagToLayoutId.put("layout/item_live_room_game_four_0", R.layout.item_live_room_game_four);
            tagToLayoutId.put("layout/item_live_room_game_two_0", R.layout.item_live_room_game_two);
            tagToLayoutId.put("layout/item_live_room_game_two_big_0", R.layout.item_live_room_game_two_big);
            tagToLayoutId.put("layout/item_test_0", R.layout.item_test);
            tagToLayoutId.put("layout/item_test1_0", R.layout.item_test1);
            tagToLayoutId.put("layout/layout_recycle_view_with_refresh_0", R.layout.layout_recycle_view_with_refresh);
            tagToLayoutId.put("layout/layout_recycler_view_new_0", R.layout.layout_recycler_view_new);
            tagToLayoutId.put("layout/layout_test_0", R.layout.layout_test);
            // Login layouts enter the map in the same order as in layoutCodes; order does not
            // matter for a HashMap but keeps the two tables easy to compare.
            tagToLayoutId.put("layout/login_activity_0", R.layout.login_activity);
            tagToLayoutId.put("layout/login_byphone_fragment_0", R.layout.login_byphone_fragment);
            tagToLayoutId.put("layout/login_bypwd_fragment_0", R.layout.login_bypwd_fragment);
            tagToLayoutId.put("layout/login_resetpwd_fragment_0", R.layout.login_resetpwd_fragment);
            tagToLayoutId.put("layout/main_activity_new_0", R.layout.main_activity_new);
            tagToLayoutId.put("layout/main_bottom_tab_new_0", R.layout.main_bottom_tab_new);
            // 29 entries, matching the 29 codes in layoutCodes; a layout added to one table but
            // not the other is bound by one path and unknown to the other.
            tagToLayoutId.put("layout/modifyuserinfo_fragment_0", R.layout.modifyuserinfo_fragment);
        }
    }
}
