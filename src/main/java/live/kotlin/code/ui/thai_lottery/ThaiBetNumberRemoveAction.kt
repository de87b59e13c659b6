/*
 * Removes one bet number from ThaiLotteryActivity's betList by its identifier. If the removed
 * entry has special odds, its hot number is also deselected, and then the list is handed back to
 * the bet adapter.
 */
package live.kotlin.code.ui.thai_lottery

import live.kotlin.code.entity.ThaiBetModel

class ThaiBetNumberRemoveAction(
    private val activity: ThaiLotteryActivity
) : (ThaiBetModel.ThaiBetNumberData) -> Unit {

    override fun invoke(item: ThaiBetModel.ThaiBetNumberData) {
        val hotNumberIdentify = item.identifier
        val betList = activity.betList

        // Every entry is cast to ThaiBetNumberData. Only the last entry with a matching identifier
        // is removed; when none matches, the list stays as it was.
        betList
            .map { it as ThaiBetModel.ThaiBetNumberData }
            .lastOrNull { hotNumberIdentify == it.identifier }
            ?.also { selectedNumber ->
                betList.remove(selectedNumber)

                if (selectedNumber.odds.isSpecial) {
                    activity.deselectHotNumber(selectedNumber)
                }

            }

        // Runs even when nothing was removed.
        activity.betAdapter.setItems(betList)
    }

}
