/*
 * Renders one row per past draw in a lottery history list. Each row shows the draw's period text
 * and alternates its background by position. It then shows the drawn numbers in a way chosen by
 * the gameType string fixed at construction. For "sd111" the numbers go to one or two image views
 * through BetBackgrounds. For each other recognised type, a horizontal RecyclerView inside the row
 * gets a fresh per-type adapter fed with the numbers as strings. Those adapters are kept in public
 * fields that every bind overwrites, so each field holds the adapter of the row bound most
 * recently.
 */
package com.live.fox.ui.usdthome.cp;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.live.fox.R;
import com.live.fox.data.entity.xusdt.CpQIshuBean;
import com.live.fox.ui.usdthome.cpadapter.QishuSedieAdapter;
import com.live.fox.ui.usdthome.cpadapter.QishuSixAdapter;
import com.live.fox.ui.usdthome.cpadapter.QishuTxsscAdapter;
import com.live.fox.ui.usdthome.cpadapter.QishuYxxAdapter;
import com.live.fox.ui.usdthome.cpadapter.QishujJsksAdapter;

import app.lottery.bet.BetBackgrounds;

import java.util.ArrayList;
import java.util.List;

//CP历史开奖号码
public class CpQishuAdapter extends BaseQuickAdapter<CpQIshuBean, BaseViewHolder> {
    /**
     * Compared with equals on every bind, so a null value throws a NullPointerException at the
     * first branch; a value matching no branch leaves the row's three containers as the layout or
     * an earlier bind left them.
     */
    public final String gameType;

    /**
     * Every row is inflated from item_cpqishu, and convert looks up all of its child views by id.
     */
    public CpQishuAdapter(String gameType) {
        super(R.layout.item_cpqishu);
        this.gameType=gameType;
    }

    @Override
    public void convert(BaseViewHolder helper, CpQIshuBean item) {
        LinearLayout ll_itemll_item_qishu = helper.getView(R.id.ll_item_qishu);
        RecyclerView rclItemQishu = helper.getView(R.id.rcl_item_qishu);
        RelativeLayout rlItemcpQishi = helper.getView(R.id.rl_itemcp_qishi);
        ImageView ivItemsedie111 = helper.getView(R.id.iv_itemsedie111);
        ImageView ivItemsedie222 = helper.getView(R.id.iv_itemsedie222);

        helper.setText(R.id.tv_itemcpqishu,item.expect);

        // Uses the item's index in the adapter data to pick the colour: index 0 is white, 1 is
        // #F7F9FE, 2 is white again.
        if (getItemPosition(item) % 2 == 0) {
            ll_itemll_item_qishu.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            ll_itemll_item_qishu.setBackgroundColor(Color.parseColor("#F7F9FE"));
        }
        List<Integer> lotteryResult = item.lotteryResult;
        // Each branch sets the visibility of all three containers because rows are recycled, and a
        // container left untouched would keep another row's state.
        if (gameType.equals("sd111")) {
            // Exactly four numbers show one image, which is given the list. Any other count shows
            // two images, and setPairBackgrounds is not passed the numbers.
            if (lotteryResult.size() == 4) {
                ivItemsedie111.setVisibility(View.VISIBLE);
                ivItemsedie222.setVisibility(View.GONE);
                rlItemcpQishi.setVisibility(View.GONE);
                BetBackgrounds.setCountBackground(lotteryResult,ivItemsedie111);
            } else {
                ivItemsedie111.setVisibility(View.VISIBLE);
                ivItemsedie222.setVisibility(View.VISIBLE);
                rlItemcpQishi.setVisibility(View.GONE);
                BetBackgrounds.setPairBackgrounds(ivItemsedie111 ,ivItemsedie222);
            }
        } else if (gameType.equals("sd")) {
            ivItemsedie111.setVisibility(View.GONE);
            ivItemsedie222.setVisibility(View.GONE);
            rlItemcpQishi.setVisibility(View.VISIBLE);
            // 历史开奖
            LinearLayoutManager managerx = new LinearLayoutManager(getContext());
            managerx.setOrientation(LinearLayoutManager.HORIZONTAL);
            rclItemQishu.setLayoutManager(managerx);
            sedieAdapter = new QishuSedieAdapter(1);
            rclItemQishu.setAdapter(sedieAdapter);
            // 解析开奖数据
            List<String> sxxS = new ArrayList<>();
            sxxS.clear();
            // Each Integer becomes its decimal string, so a result of 3, 1, 6 reaches the nested
            // adapter as "3", "1", "6" in the same order.
            for (int i = 0; i < lotteryResult.size(); i++) sxxS.add(String.valueOf(lotteryResult.get(i)));
            sedieAdapter.setNewData(sxxS);
        } else if (gameType.equals("yuxx")) {
            ivItemsedie111.setVisibility(View.GONE);
            ivItemsedie222.setVisibility(View.GONE);
            rlItemcpQishi.setVisibility(View.VISIBLE);//历史开奖
            // 历史开奖
            LinearLayoutManager managerx = new LinearLayoutManager(getContext());
            managerx.setOrientation(LinearLayoutManager.HORIZONTAL);
            rclItemQishu.setLayoutManager(managerx);
            yxxAdapter = new QishuYxxAdapter(1);
            rclItemQishu.setAdapter(yxxAdapter);
            // 解析开奖数据
            List<String> sxxS = new ArrayList<>();
            sxxS.clear();
            for (int i = 0; i < lotteryResult.size(); i++) sxxS.add(String.valueOf(lotteryResult.get(i)));
            yxxAdapter.setNewData(sxxS);
        } else if (gameType.equals("jsks")) {//极速快三
            ivItemsedie111.setVisibility(View.GONE);
            ivItemsedie222.setVisibility(View.GONE);
            rlItemcpQishi.setVisibility(View.VISIBLE);//历史开奖
            // 历史开奖
            LinearLayoutManager managerx = new LinearLayoutManager(getContext());
            managerx.setOrientation(LinearLayoutManager.HORIZONTAL);
            rclItemQishu.setLayoutManager(managerx);
            jsksAdapter = new QishujJsksAdapter(1);
            rclItemQishu.setAdapter(jsksAdapter);
            // 解析开奖数据
            List<String> sxxS = new ArrayList<>();
            sxxS.clear();
            for (int i = 0; i < lotteryResult.size(); i++) sxxS.add(String.valueOf(lotteryResult.get(i)));
            jsksAdapter.setNewData(sxxS);
        } else if (gameType.equals("txssc")) {
            ivItemsedie111.setVisibility(View.GONE);
            ivItemsedie222.setVisibility(View.GONE);
            rlItemcpQishi.setVisibility(View.VISIBLE);
            // 历史开奖
            LinearLayoutManager managerx = new LinearLayoutManager(getContext());
            managerx.setOrientation(LinearLayoutManager.HORIZONTAL);
            rclItemQishu.setLayoutManager(managerx);
            txsscAdapter = new QishuTxsscAdapter();
            rclItemQishu.setAdapter(txsscAdapter);
            // 解析开奖数据
            List<String> sxxS = new ArrayList<>();
            sxxS.clear();
            for (int i = 0; i < lotteryResult.size(); i++) sxxS.add(String.valueOf(lotteryResult.get(i)));
            txsscAdapter.setNewData(sxxS);
        } else if (gameType.equals("pk10")) {
            ivItemsedie111.setVisibility(View.GONE);
            ivItemsedie222.setVisibility(View.GONE);
            rlItemcpQishi.setVisibility(View.VISIBLE);//历史开奖
            // 历史开奖
            LinearLayoutManager managerx = new LinearLayoutManager(getContext());
            managerx.setOrientation(LinearLayoutManager.HORIZONTAL);
            rclItemQishu.setLayoutManager(managerx);

            txsscAdapter = new QishuTxsscAdapter();
            rclItemQishu.setAdapter(txsscAdapter);
            // 解析开奖数据
            List<String> sxxS = new ArrayList<>();
            sxxS.clear();
            for (int i = 0; i < lotteryResult.size(); i++) sxxS.add(String.valueOf(lotteryResult.get(i)));
            txsscAdapter.setNewData(sxxS);
        } else if (gameType.equals("yflhc")) {//六合彩
            ivItemsedie111.setVisibility(View.GONE);
            ivItemsedie222.setVisibility(View.GONE);
            rlItemcpQishi.setVisibility(View.VISIBLE);//历史开奖
            // 历史开奖
            LinearLayoutManager managerx = new LinearLayoutManager(getContext());
            managerx.setOrientation(LinearLayoutManager.HORIZONTAL);
            rclItemQishu.setLayoutManager(managerx);
            sixAdapter = new QishuSixAdapter();
            rclItemQishu.setAdapter(sixAdapter);
            // This changes item.lotteryResult itself. An eight-number draw a0..a7 becomes a0..a5,
            // -1, a6, a7, so the nested adapter gets "-1" at position 6. Once the list holds nine
            // entries, a later rebind of the same item does not insert again.
            if (lotteryResult.size() == 8) {//在下标6处补一个“-1”
                lotteryResult.add(6, -1);
            }
            // 解析开奖数据
            List<String> sxxS = new ArrayList<>();
            sxxS.clear();
            for (int i = 0; i < lotteryResult.size(); i++) sxxS.add(String.valueOf(lotteryResult.get(i)));
            sixAdapter.setNewData(sxxS);
        }
    }

    /**
     * Public handles on the nested adapters, each replaced on every bind of its game type; only
     * the field matching gameType is ever assigned.
     */
    public QishujJsksAdapter jsksAdapter;
    public QishuYxxAdapter yxxAdapter;
    public QishuTxsscAdapter txsscAdapter;
    public QishuSedieAdapter sedieAdapter;
    public QishuSixAdapter sixAdapter;
}
