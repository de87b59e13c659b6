/*
 * Removes the bet at a given position from ThaiLotteryActivity's betList. A removed number entry
 * with special odds is first deselected as a hot number. An emptied list goes through
 * refreshBetList, while a non-empty one is only handed back to the adapter.
 */
package live.kotlin.code.ui.thai_lottery

import live.kotlin.code.entity.ThaiBetModel

class ThaiBetNumberRemoveByIndexAction(
    private val activity: ThaiLotteryActivity
) : (Int) -> Unit {

    override fun invoke(position: Int) {
        // Entries that are not ThaiBetNumberData skip the deselection step but are still removed
        // below.
        if (activity.betList[position] is ThaiBetModel.ThaiBetNumberData) {
            (activity.betList[position] as ThaiBetModel.ThaiBetNumberData).also { data ->
                if (data.odds.isSpecial) {
                    activity.deselectHotNumber(data)
                }
            }
        }

        // position must be a valid index, or removeAt throws IndexOutOfBoundsException.
        activity.betList.removeAt(position)

        if (activity.betList.isEmpty()) {
            activity.refreshBetList()
        } else {
            activity.betAdapter.setItems(activity.betList)
        }
    }
}
