/*
 * Builds the deposit screen from the server's pay channels. loadChannels fills the three-column
 * channel grid, checks the first channel and calls onChannelSelected. That swaps in the channel's
 * packages, shows the form parts its type needs and, for bank or USDT channels, requests the
 * channel's accounts. submit reads the typed amount and opens a confirmation by type.
 * confirmRecharge builds an order from either the chosen package or a typed sum and posts it to
 * the channel's submit URL. The shared fields selectedChannelIndex, rechargeType and selectedIndex
 * carry the choice between these steps.
 */
package com.live.fox.ui.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.tabs.TabLayout;
import com.live.fox.R;
import com.live.fox.common.BaseHeadActivity;
import com.live.fox.common.JsonCallback;
import com.live.fox.common.RadioCheckedListener;
import com.live.fox.data.entity.BankHistory;
import com.live.fox.data.entity.BankInfo;
import com.live.fox.data.entity.RechargeNewChannel;
import com.live.fox.data.entity.SupportBankEntity;
import com.live.fox.data.entity.User;
import com.live.fox.data.entity.cp.UrlBuilder;
import com.live.fox.manager.UserManager;
import com.live.fox.utils.ClickUtils;
import com.live.fox.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.jalvovia.HttpRequestHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.dialog.AgentRechargeDialog;
import app.dialog.CommonDialogFragment;
import app.dialog.DialogHelper;
import config.AnchorLiveFlags;
import config.AppConfig;

/**
 * Deposits through the server's pay channels. By the channel's type: 9 a bank transfer to one of
 * the platform's cards, 8 USDT to one of its addresses, 7 a phone card (carrier, serial, PIN), 5 the
 * agents who sell the coins (AgentRechargeDialog), any other an online payment page. Each channel
 * offers packages (products); a bank, USDT, agent or online deposit can also take a typed amount.
 */
public class RechargeNewActivity extends BaseHeadActivity {
    public static final int DEFAULT_VALUE = 0;
    /** Opens WeChat; ContactDialog posts it after copying an agent's WeChat id. */
    public final Runnable openWechatRunnable = new androidx.activity.b_2(this, 28);

    public final ArrayList<RechargeNewChannel> channels = new ArrayList<>();
    /**
     * An index into channels. loadChannels and onChannelSelected set it; refreshTotal, submit and
     * confirmRecharge read it, so it must be a valid index whenever channels is not empty.
     */
    public int selectedChannelIndex;
    /** The type of the selected channel. */
    public int rechargeType;
    public ChannelAdapter channelAdapter;
    public GridLayoutManager gridLayoutManager;
    public ProductAdapter moneyAdapter;
    /** The chosen package of the channel, -1 for a typed amount. */
    public int selectedIndex = -1;
    public String productCode = "";

    /** The platform's cards (type 9) or USDT addresses (type 8) of the selected channel. */
    public ArrayList<BankInfo> bankInfos = new ArrayList<>();
    /**
     * The index of the chosen tab among bankInfos; every channel change resets it to 0.
     */
    public int selectedTabPosition;
    public TabLayout tabLayout;
    public View bankContentView, emptyView, submitButton, usdtView, cardView;
    public TextView copyTextView, tipView, rangeView, bankNameText, holderText, usdtAddressText;
    public ImageView qrImage;
    public Bitmap qrBitmap;
    public SupportBankAdapter supportBankAdapter;
    /**
     * The chosen USDT network among the support banks; every channel change resets it to 0.
     */
    public int supportBankPosition;
    public SupportBankEntity selectedSupportBank;
    public List<BankInfo> supportBanks;

    public EditText amountEdit, nameEdit, bankNameEdit, accountNumberEdit, orderNoEdit, cardNoEdit, usdtAmountEdit,
            serialEditText, pinEditText;
    /** The phone card's carrier. */
    public String tfType = "";
    public String tfAmountInputValue, tfAmountInputPin;
    /**
     * Built once in onCreate and reused; submit shows rechargeDialog as the bank and USDT transfer
     * confirmation.
     */
    public CommonDialogFragment dialog, rechargeDialog, confirmDialog;
    public User userInfo;
    private SmartRefreshLayout refreshLayout;
    /**
     * Filled by loadBankHistory and read by showBankHistory; the list is cleared before each fill,
     * so a failed request leaves it empty.
     */
    private final ArrayList<BankHistory> bankHistories = new ArrayList<>();

    public static void start(Activity activity) {
        AnchorLiveFlags.innerJump = true;
        activity.startActivity(new Intent(activity, RechargeNewActivity.class));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_new);
        setTitleWithRightText(getString(R.string.recharge_title), getString(R.string.customerService));
        rightText.setOnClickListener(new RechargeClickListener(this, 0));
        userInfo = UserManager.getInstance().getUser();
        // The dialog fragments are created once here, so each later confirmation reuses the same
        // instance.
        dialog = new CommonDialogFragment();
        rechargeDialog = new CommonDialogFragment();
        confirmDialog = new CommonDialogFragment();

        refreshLayout = findViewById(R.id.recharge_refresh);
        RechargeRefreshListener refreshListener = new RechargeRefreshListener(this);
        // A pull to refresh is passed to RechargeRefreshListener with this activity.
        refreshLayout.setOnRefreshListener(refreshListener);
        tipView = findViewById(R.id.recharge_tip);
        rangeView = findViewById(R.id.recharge_range);
        tabLayout = findViewById(R.id.recharge_bank_tabs);
        bankContentView = findViewById(R.id.recharge_bank_content);
        emptyView = findViewById(R.id.recharge_empty);
        bankNameText = findViewById(R.id.recharge_bank_name);
        copyTextView = findViewById(R.id.recharge_card_no);
        holderText = findViewById(R.id.recharge_bank_holder);
        usdtView = findViewById(R.id.recharge_usdt);
        usdtAddressText = findViewById(R.id.recharge_usdt_address);
        qrImage = findViewById(R.id.recharge_usdt_qr);
        cardView = findViewById(R.id.recharge_card);
        amountEdit = findViewById(R.id.recharge_amount);
        nameEdit = findViewById(R.id.recharge_name);
        bankNameEdit = findViewById(R.id.recharge_user_bank);
        accountNumberEdit = findViewById(R.id.recharge_user_account);
        orderNoEdit = findViewById(R.id.recharge_order_no);
        cardNoEdit = findViewById(R.id.recharge_wallet);
        usdtAmountEdit = findViewById(R.id.recharge_usdt_amount);
        serialEditText = findViewById(R.id.recharge_serial);
        pinEditText = findViewById(R.id.recharge_pin);
        submitButton = findViewById(R.id.recharge_submit);

        RecyclerView channelList = findViewById(R.id.recharge_channels);
        // The channel grid shows three channels per row.
        gridLayoutManager = new GridLayoutManager(this, 3);
        channelList.setLayoutManager(gridLayoutManager);
        channelAdapter = new ChannelAdapter(channels);
        channelList.setAdapter(channelAdapter);
        channelAdapter.setOnItemClickListener(new com.google.android.exoplayer2.analytics.j_2(this, 8));

        RecyclerView productList = findViewById(R.id.recharge_products);
        productList.setLayoutManager(new GridLayoutManager(this, 3));
        moneyAdapter = new ProductAdapter();
        productList.setAdapter(moneyAdapter);
        // Package taps (action 1) and USDT network taps (action 0) share
        // RechargeItemClickListener; the number tells them apart.
        moneyAdapter.setOnItemClickListener(new RechargeItemClickListener(this, 1));

        RecyclerView usdtNetworks = findViewById(R.id.recharge_usdt_networks);
        usdtNetworks.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        supportBankAdapter = new SupportBankAdapter();
        usdtNetworks.setAdapter(supportBankAdapter);
        supportBankAdapter.setOnItemClickListener(new RechargeItemClickListener(this, 0));

        amountEdit.addTextChangedListener(new AmountWatcherChecked(this));
        usdtAmountEdit.addTextChangedListener(new AmountWatcherUnchecked(this));
        // The USDT field also recomputes the coin total whenever it gains or loses focus, besides
        // its text watcher.
        usdtAmountEdit.setOnFocusChangeListener((v, focused) -> refreshTotal());
        copyTextView.setOnClickListener(new RechargeClickListener(this, 2));
        qrImage.setOnClickListener(new RechargeClickListener(this, 3));
        findViewById(R.id.recharge_copy_uid).setOnClickListener(new RechargeDialogClickListener(this, 1));
        // The history popup opens under this button and takes its width.
        findViewById(R.id.recharge_history).setOnClickListener(this::showBankHistory);
        ((RadioGroup) findViewById(R.id.recharge_carriers)).setOnCheckedChangeListener(new RadioCheckedListener(2, this));
        submitButton.setOnClickListener(this::submit);
        // Channels and bank history are requested independently; neither request waits for the
        // other.
        loadChannels();
        loadBankHistory();
    }

    public final void showLoadingDialog() {
        showLoadingDialog(getString(R.string.baseLoading), false, false);
    }

    public final void loadChannels() {
        HttpRequestHelper.postJson("", UrlBuilder.build(new StringBuilder(), "/order/pay/config/list"), HttpRequestHelper.buildParams(),
                new JsonCallback<List<RechargeNewChannel>>() {
                    @Override
                    public void onSuccess(int code, String msg, List<RechargeNewChannel> data) {
                        // The refresh is finished before any check, so a failed or empty answer
                        // still ends the pull-to-refresh spinner.
                        refreshLayout.finishRefresh();
                        // An error shows the server's message, and an empty list shows empty_data;
                        // in both cases the channels already shown stay as they were.
                        if (code != 0 || data == null || data.isEmpty()) {
                            ToastUtils.show(code != 0 ? msg : getString(R.string.empty_data));
                            return;
                        }
                        channels.clear();
                        channels.addAll(data);
                        // The first channel becomes the default. Its check flag marks it in the
                        // grid, and onChannelSelected shows its packages and form.
                        selectedChannelIndex = 0;
                        channels.get(0).setCheck(true);
                        channelAdapter.notifyDataSetChanged();
                        onChannelSelected(0, channels.get(0).getType());
                    }
                });
    }

    /** The accounts the user paid from before, offered in a popup for the transfer form. */
    public final void loadBankHistory() {
        HttpRequestHelper.postJson("", UrlBuilder.build(new StringBuilder(), "/order/pay/config/bankHistory"), HttpRequestHelper.buildParams(),
                new JsonCallback<List<BankHistory>>() {
                    @Override
                    public void onSuccess(int code, String msg, List<BankHistory> data) {
                        bankHistories.clear();
                        if (code == 0 && data != null) bankHistories.addAll(data);
                    }
                });
    }

    private void showBankHistory(View anchor) {
        // An empty history, whether the request failed, has not returned yet or the user has none,
        // shows a message instead of an empty popup.
        if (bankHistories.isEmpty()) {
            ToastUtils.show(getString(R.string.empty_data));
            return;
        }
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        BaseQuickAdapter<BankHistory, BaseViewHolder> adapter =
                new BaseQuickAdapter<BankHistory, BaseViewHolder>(R.layout.item_kefu, bankHistories) {
                    @Override
                    protected void convert(@NonNull BaseViewHolder helper, BankHistory item) {
                        helper.setText(R.id.tv_name, item.getCardName() + "  " + item.getCardNo());
                    }
                };
        list.setAdapter(adapter);
        // The popup is as wide as the button, as tall as its rows, and focusable.
        PopupWindow popup = new PopupWindow(list, anchor.getWidth(), RecyclerView.LayoutParams.WRAP_CONTENT, true);
        // The history click listener gets the history list and the popup that holds it.
        adapter.setOnItemClickListener(new HistoryClickListener(this, 0, bankHistories, popup));
        popup.showAsDropDown(anchor);
    }

    /** Shows the channel's packages and the part of the form its type needs. */
    public final void onChannelSelected(int position, int type) {
        // Changing channel resets the package state: selectedIndex -1 means a typed amount until a
        // package is picked, and productCode is cleared.
        selectedChannelIndex = position;
        rechargeType = type;
        selectedIndex = -1;
        productCode = "";
        RechargeNewChannel channel = channels.get(position);
        // The package mark is reset before the new data, so no package of the previous channel
        // stays marked at the same position.
        moneyAdapter.selectedPosition = -1;
        // A channel without packages gets an empty list, so the old packages do not stay on
        // screen.
        moneyAdapter.setNewData(channel.getConfigPayProducts() == null ? new ArrayList<>() : channel.getConfigPayProducts());
        boolean bank = type == 9, usdt = type == 8, card = type == 7;
        tabLayout.setVisibility(bank ? View.VISIBLE : View.GONE);
        // The bank content starts hidden, and for bank and USDT channels the empty view shows
        // until the account list requested below is handled.
        bankContentView.setVisibility(View.GONE);
        emptyView.setVisibility(bank || usdt ? View.VISIBLE : View.GONE);
        findViewById(R.id.recharge_transfer_form).setVisibility(bank ? View.VISIBLE : View.GONE);
        usdtView.setVisibility(usdt ? View.VISIBLE : View.GONE);
        cardView.setVisibility(card ? View.VISIBLE : View.GONE);
        // USDT has its own amount field and a phone card has its own form, so the shared amount
        // field is hidden for both.
        amountEdit.setVisibility(usdt || card ? View.GONE : View.VISIBLE);
        tipView.setText(null);
        // The agent channel (type 5) hides the tip line; every other type shows it, cleared.
        tipView.setVisibility(type == 5 ? View.GONE : View.VISIBLE);
        // The range line shows the channel's lowest and highest amounts through
        // ClickUtils.formatAmount.
        rangeView.setText(getString(R.string.recharge_range, ClickUtils.formatAmount(channel.getLowest()),
                ClickUtils.formatAmount(channel.getHighest())));
        // Only bank and USDT channels ask the server for accounts; the channel type is sent so the
        // list matches it.
        if (bank || usdt) {
            selectedTabPosition = 0;
            supportBankPosition = 0;
            HashMap<String, Object> params = HttpRequestHelper.buildParams();
            params.put("type", type);
            HttpRequestHelper.postJson("", UrlBuilder.build(new StringBuilder(), "/order/pay/config/bankList"), params,
                    new BankListLoadCallback(this));
        }
    }

    /** The platform card chosen by tab: its bank, number (a tap copies it) and holder. */
    public final void updateBankSelection(BankInfo bank) {
        bankNameText.setText(bank.getBankName());
        bankNameText.setOnClickListener(new BankInfoCopyClickListener(bank, this, 1));
        copyTextView.setText(bank.getCardNo());
        holderText.setText(bank.getTrueName());
    }

    /** The USDT address chosen: its address (a tap copies it) and its QR code (a tap saves it). */
    public final void showBankInfo(BankInfo bank) {
        usdtAddressText.setText(bank.getCardNo());
        usdtAddressText.setOnClickListener(new BankInfoCopyClickListener(bank, this, 0));
        // The account's logs value is loaded as a bitmap into the QR image through
        // BitmapLoadTarget.
        Glide.with(this).asBitmap().load(bank.getLogs()).into(new BitmapLoadTarget(qrImage, this));
    }

    /** The coins the typed USDT amount brings at the channel's rate. */
    public final void refreshTotal() {
        String usdt = usdtAmountEdit.getText().toString().replace(",", "");
        // Empty input or no channels returns early and leaves the previous tip text.
        if (usdt.isEmpty() || channels.isEmpty()) return;
        // Commas are removed first, then the amount is multiplied by the channel's rate string.
        // Example: "1,000" at rate "25000" gives 25,000,000 coins, formatted into the tip.
        double coins = Double.parseDouble(usdt) * Double.parseDouble(channels.get(selectedChannelIndex).getRate());
        tipView.setText(getString(R.string.recharge_usdt_total, ClickUtils.formatAmount(coins)));
    }

    /** MoneyTextWatcher's award hook: the total for the amount just typed. */
    public final void updateAward(String amount) {
        // The amount argument is not used; refreshTotal reads the USDT field itself.
        refreshTotal();
    }

    public final void handleEmptyBankList() {
        showToastTip(false, getString(R.string.recharge_no_bank));
    }

    private void submit(View v) {
        if (channels.isEmpty()) return;
        RechargeNewChannel channel = channels.get(selectedChannelIndex);
        // Phone cards skip the amount check; the serial and PIN fields and the channel are handed
        // to the submit listener.
        if (rechargeType == 7) {
            new RechargeSubmitClickListener(this, serialEditText, pinEditText, channel).onClick(v);
            return;
        }
        // USDT reads its own field and every other type reads amountEdit; commas are removed so
        // "1,000" parses as 1000.
        String amount = (rechargeType == 8 ? usdtAmountEdit : amountEdit).getText().toString().replace(",", "");
        // An empty amount stops the submit with the recharge_money_tip message.
        if (TextUtils.isEmpty(amount)) {
            showToastTip(false, getString(R.string.recharge_money_tip));
            return;
        }
        if (rechargeType == 8 || rechargeType == 9) {
            // Two RechargeClickListener actions, 4 and 1, are passed in the same order as the
            // cancel and confirm labels.
            rechargeDialog.setContentAndActions(getString(R.string.recharge_title),
                    getString(R.string.recharge_confirm_transfer, amount), getString(R.string.cancel),
                    getString(R.string.confirm), new RechargeClickListener(this, 4), new RechargeClickListener(this, 1));
            rechargeDialog.show(getSupportFragmentManager(), "recharge dialog");
        } else {
            // Only agent and online channels reach this branch; the typed text is parsed as a
            // whole number.
            long money = Long.parseLong(amount);
            // The coins shown are the money divided by the app's exchange ratio. Example: 100000
            // at ratio "1000" gives 100.
            String gold = ClickUtils.formatAmount(money / Double.parseDouble(AppConfig.getExchangeRatio()));
            DialogHelper.showDialog(this, getString(R.string.sureCost) + amount + getString(R.string.yuanCharge) + gold
                    + getString(R.string.gold), new com.google.android.exoplayer2.extractor.flv.a_2(19),
                    new GoldCoinConfirmListener(this, gold, money));
        }
    }

    /**
     * Pays online through the channel's page, or on the agent channel lists the agents who sell the
     * coins: amount 0 takes the chosen package, any other amount is the typed money, whose coins
     * (originalGoldCoin) the confirmation showed.
     */
    public final void confirmRecharge(long amount, String originalGoldCoin) {
        RechargeNewChannel channel = channels.get(selectedChannelIndex);
        HashMap<String, Object> params = HttpRequestHelper.buildParams();
        double sectionGold;
        // An amount of 0 means the chosen package. With no package chosen (selectedIndex -1) the
        // method returns and nothing is posted.
        if (amount == 0) {
            if (selectedIndex < 0) return;
            RechargeNewChannel.ConfigPayProductsDTO product = channel.getConfigPayProducts().get(selectedIndex);
            params.put("code", product.getCode());
            // userRmb is divided by 100 here, the same scale ProductAdapter uses to show the
            // price.
            params.put("trueRmb", product.getUserRmb() / 100);
            sectionGold = product.getGoldCoin() * (1 + channel.getReward() / 100);
        } else {
            // A typed sum is sent with code 1 and the raw amount. The coin count is parsed back
            // from the confirmation's formatted text, with its commas removed.
            params.put("code", 1);
            params.put("trueRmb", amount);
            sectionGold = Double.parseDouble(originalGoldCoin.replace(",", ""));
        }
        // The agent channel stops here: no order is posted, and AgentRechargeDialog gets the coin
        // amount.
        if (channel.getType() == 5) {
            AgentRechargeDialog.show(this, sectionGold);
            return;
        }
        params.put("sectionGold", sectionGold);
        params.put("payFlag", channel.getPayFlag());
        params.put("payType", channel.getType());
        // The loading dialog is shown before the post; PayHtmlCallback gets the activity to handle
        // the answer.
        showLoadingDialog();
        HttpRequestHelper.postJson("", channel.getSubmitUrl(), params, new PayHtmlCallback(this));
    }

    /** The pay channels; the chosen one is marked. */
    public static final class ChannelAdapter extends BaseQuickAdapter<RechargeNewChannel, BaseViewHolder> {
        ChannelAdapter(List<RechargeNewChannel> data) {
            super(R.layout.item_recharge_option, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, RechargeNewChannel item) {
            // Labels by type: 9 bank, 8 USDT, 7 phone card, 5 agent, and any other value online.
            int name = item.getType() == 9 ? R.string.recharge_bank : item.getType() == 8 ? R.string.recharge_usdt
                    : item.getType() == 7 ? R.string.recharge_card : item.getType() == 5 ? R.string.recharge_agent
                    : R.string.recharge_online;
            helper.setText(R.id.tv_name, getContext().getString(name));
            // The channel's check flag drives the row's selected state.
            helper.itemView.setSelected(item.isCheck());
        }
    }

    /** A channel's packages: money and the coins it buys; the chosen one is marked. */
    public static final class ProductAdapter extends BaseQuickAdapter<RechargeNewChannel.ConfigPayProductsDTO, BaseViewHolder> {
        /**
         * -1 means no package is marked; onChannelSelected sets it back to -1 on every channel
         * change.
         */
        public int selectedPosition = -1;

        ProductAdapter() {
            super(R.layout.item_recharge_option);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, RechargeNewChannel.ConfigPayProductsDTO item) {
            // Example: userRmb 5000 with goldCoin 1000 reads as the formatted 50, a slash, then
            // 1000 followed by the gold label.
            helper.setText(R.id.tv_name, ClickUtils.formatMoney(item.getUserRmb() / 100) + " / "
                    + item.getGoldCoin() + getContext().getString(R.string.gold));
            // A row is marked when its adapter position equals selectedPosition.
            helper.itemView.setSelected(getItemPosition(item) == selectedPosition);
        }
    }

    /** The USDT networks; the chosen one is marked. */
    public static final class SupportBankAdapter extends BaseQuickAdapter<SupportBankEntity, BaseViewHolder> {
        SupportBankAdapter() {
            super(R.layout.item_recharge_option);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, SupportBankEntity item) {
            helper.setText(R.id.tv_name, item.bank);
            // The network's check flag drives the row's selected state, as in the channel grid.
            helper.itemView.setSelected(item.isCheck());
        }
    }

    /** Opens the deposit screen from another screen. */
    public static final class Starter {
        /** Deposit from a screen that first asks for the user's selected bank card: opens the deposit screen once the server answers. */
        public static final class BankSelectedCallback extends JsonCallback<String> {
            private final Activity activity;

            public BankSelectedCallback(Activity activity) {
                this.activity = activity;
            }

            @Override
            public void onSuccess(int code, String msg, String data) {
                // The deposit screen opens only on code 0, through start, which also sets
                // innerJump; any other code shows the server's message.
                if (code == 0) {
                    start(activity);
                } else {
                    ToastUtils.show(msg);
                }
            }
        }
    }
}
