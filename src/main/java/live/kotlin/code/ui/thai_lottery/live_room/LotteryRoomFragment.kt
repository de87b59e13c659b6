/*
 * A live-room page for one Thai lottery method. It shows the method's odds, hands the typed number
 * to an ActionClickListener, and lists numbers in a five-column grid where a tap removes that
 * cell. The odds come from the arguments on every access, so the page must be built with them.
 */
package live.kotlin.code.ui.thai_lottery.live_room

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.live.fox.R
import live.kotlin.code.entity.ThaiLotteryOdds
import live.kotlin.code.ui.homegame.ActionClickListener
import live.kotlin.code.ui.thai_lottery.SelectMenuAdapter

/**
 * One method of the live room's Thai lottery: numbers of [inputLength] digits typed in; a tap drops one. The odds ride in
 * the arguments, so a re-created page has them too.
 */
class LotteryRoomFragment() : Fragment(R.layout.fragment_thai_room_lottery) {
    constructor(odds: ThaiLotteryOdds) : this() {
        // Stored in the arguments so the no-argument constructor used on re-creation still finds
        // them.
        arguments = bundleOf("odds" to odds)
    }

    /**
     * Read and cast on each access; a page built without odds throws here.
     */
    val odds get() = requireArguments().getSerializable("odds") as ThaiLotteryOdds
    val inputLength get() = odds.digits
    /**
     * Created along with the fragment, so its rows outlive a re-created view for as long as the
     * fragment lives.
     */
    val adapter = SelectMenuAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<TextView>(R.id.thai_room_odds).text = getString(R.string.thai_odds_title, odds.name, odds.odds)
        val input = view.findViewById<AppCompatEditText>(R.id.thai_room_input)
        input.hint = getString(R.string.thai_odds_hint, inputLength)
        view.findViewById<View>(R.id.thai_room_add).setOnClickListener(ActionClickListener(input, 1, this, odds.name))
        val list = view.findViewById<RecyclerView>(R.id.thai_room_numbers)
        list.layoutManager = GridLayoutManager(requireContext(), 5)
        list.adapter = adapter
        adapter.onItemSelected = { position ->
            if (position >= 0) {
                adapter.items.removeAt(position)
                adapter.notifyItemRemoved(position)
            }
        }
    }
}
