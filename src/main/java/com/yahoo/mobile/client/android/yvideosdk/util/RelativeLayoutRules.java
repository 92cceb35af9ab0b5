/*
 * Rewires the anchor rules of RelativeLayout children so that positions chain past views a
 * ViewLookup reports as unusable. The constructor takes a map from view ID to rule verbs and
 * anchor IDs and inverts it once into an index of which view sits on each side of each anchor.
 * applyConstraints sets a view's own rules and points its nearest usable dependent back at it.
 * applyReverseConstraints points that dependent at the view's nearest usable anchor, or at the
 * parent edge.
 */
package com.yahoo.mobile.client.android.yvideosdk.util;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public final class RelativeLayoutRules {
    /**
     * Only the presence of a parent-edge or centering verb is read from these maps; the side verbs
     * hold anchor view IDs.
     */
    private SparseArray<SparseArray<Integer>> anchors;
    private SparseArray<SparseArray<Integer>> reverseIndex;

    public interface ViewLookup {
        View getViewById(int id);
        boolean isUsable(View view);
    }

    public RelativeLayoutRules(final SparseArray<SparseArray<Integer>> anchors) {
        this.anchors = anchors;
        buildReverseIndex();
    }

    /**
     * Inverts the four side rules. If two views sit on the same side of one anchor, the later put
     * wins, and because keys come in ascending order the larger view ID is kept. Example: view 5
     * RIGHT_OF 3 gives reverseIndex[3][RIGHT_OF] = 5.
     */
    private void buildReverseIndex() {
        reverseIndex = new SparseArray<SparseArray<Integer>>();
        for (int index = 0; index < anchors.size(); index++) {
            final int viewId = anchors.keyAt(index);
            final SparseArray<Integer> rules = anchors.get(viewId);
            for (int rindex = 0; rindex < rules.size(); rindex++) {
                final int rule = rules.keyAt(rindex);
                if (rule == RIGHT_OF || rule == LEFT_OF ||
                        rule == ABOVE || rule == BELOW) {
                    final Integer alignViewId = rules.get(rule);
                    SparseArray<Integer> nearby =
                            reverseIndex.get(alignViewId.intValue());
                    if (nearby == null) {
                        nearby = new SparseArray<Integer>();
                        reverseIndex.put(alignViewId, nearby);
                    }

                    nearby.put(rule, viewId);
                }
            }
        }
    }

    /**
     * Does nothing for a view without rules or without RelativeLayout params. Any neighbor reached
     * through the rules must also have RelativeLayout params, because neighbors are cast without a
     * check.
     */
    public final void applyConstraints(final View view, final ViewLookup lookup) {
        final SparseArray<Integer> rules = anchors.get(view.getId());
        if (rules != null) {
            final ViewGroup.LayoutParams viewLayoutParams = view.getLayoutParams();
            if (viewLayoutParams instanceof RelativeLayout.LayoutParams) {
                final RelativeLayout.LayoutParams relLayoutParams =
                        (RelativeLayout.LayoutParams) viewLayoutParams;
                if (rules != null) {
                    // CENTER_IN_PARENT is split into its horizontal and vertical halves, and a
                    // centered axis skips the side anchors on that axis.
                    if (rules.get(RelativeLayout.CENTER_IN_PARENT) != null
                            || rules.get(RelativeLayout.CENTER_HORIZONTAL) != null) {
                        relLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    } else {
                        applyAlignRule(view, RIGHT_OF, lookup);
                        applyAlignRule(view, LEFT_OF, lookup);
                    }

                    if (rules.get(RelativeLayout.CENTER_IN_PARENT) != null
                            || rules.get(RelativeLayout.CENTER_VERTICAL) != null) {
                        relLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    } else {
                        applyAlignRule(view, ABOVE, lookup);
                        applyAlignRule(view, BELOW, lookup);
                    }

                    applyNeighborRule(view, RIGHT_OF, lookup);
                    applyNeighborRule(view, LEFT_OF, lookup);
                    applyNeighborRule(view, ABOVE, lookup);
                    applyNeighborRule(view, BELOW, lookup);
                }
            }
        }
    }

    public final void applyReverseConstraints(final View view, final ViewLookup lookup) {
        applyReverseNeighborRule(view, RIGHT_OF, lookup);
        applyReverseNeighborRule(view, LEFT_OF, lookup);
        applyReverseNeighborRule(view, ABOVE, lookup);
        applyReverseNeighborRule(view, BELOW, lookup);
    }

    /**
     * These values equal RelativeLayout's own LEFT_OF, RIGHT_OF, ABOVE and BELOW verbs, so a side
     * can be passed straight to addRule as a verb.
     */
    private static final int LEFT_OF = 0;
    private static final int RIGHT_OF = 1;
    private static final int ABOVE = 2;
    private static final int BELOW = 3;

    private void applyAlignRule(final View view, final int side, final ViewLookup lookup) {
        SparseArray<Integer> rules = anchors.get(view.getId());
        final RelativeLayout.LayoutParams relLayoutParams = (RelativeLayout.LayoutParams)
                view.getLayoutParams();

        // Each side falls back to the opposite parent edge, for example RIGHT_OF to
        // ALIGN_PARENT_LEFT, the same mapping as parentRuleFor.
        int neighbourAlignRule = 0;
        if (side == RIGHT_OF) {
            neighbourAlignRule = RelativeLayout.ALIGN_PARENT_LEFT;
        } else if (side == LEFT_OF) {
            neighbourAlignRule = RelativeLayout.ALIGN_PARENT_RIGHT;
        } else if (side == BELOW) {
            neighbourAlignRule = RelativeLayout.ALIGN_PARENT_TOP;
        } else if (side == ABOVE) {
            neighbourAlignRule = RelativeLayout.ALIGN_PARENT_BOTTOM;
        }

        // An explicit parent-edge rule wins over a side anchor. Example: with A RIGHT_OF B and B
        // RIGHT_OF C, where B is unusable and C is usable, the walk reaches C and gives A RIGHT_OF
        // C. If no usable view is found, A aligns to the parent's left edge.
        if (rules.get(neighbourAlignRule) != null) {
            relLayoutParams.addRule(neighbourAlignRule);
        } else if (rules.get(side) != null) {
            // follow the chain of anchors until a usable view is found
            while (rules != null) {
                final Integer relId = rules.get(side);
                if (relId == null) {
                    relLayoutParams.addRule(neighbourAlignRule);
                    return;
                }

                final View rel = lookup.getViewById(relId);
                if (lookup.isUsable(rel)) {
                    relLayoutParams.addRule(side, relId.intValue());
                    return;
                }

                // Steps to the skipped anchor's own rules. An anchor that has no rules ends the
                // loop and falls back to the parent edge.
                rules = anchors.get(relId.intValue());
            }

            relLayoutParams.addRule(neighbourAlignRule);
        }
    }

    /**
     * Walks reverseIndex outward from the view on one side, skipping unusable views, and returns
     * the first usable one, or null when the chain ends. Example: C RIGHT_OF B RIGHT_OF A, with B
     * unusable, gives C for A.
     */
    private View findNeighbor(final View view, final int side, final ViewLookup lookup) {
        View neighbor = null;

        Integer relId = view.getId();
        while (true) {
            final SparseArray<Integer> rules = reverseIndex.get(relId.intValue());
            if (rules == null || (relId = rules.get(side)) == null) {
                return null;
            }

            neighbor = lookup.getViewById(relId.intValue());
            if (lookup.isUsable(neighbor)) {
                break;
            }
        }

        return neighbor;
    }

    /**
     * Callers unbox the result, so side must be one of the four constants.
     */
    private static Integer parentRuleFor(final int side) {
        return
                side == RIGHT_OF ? RelativeLayout.ALIGN_PARENT_LEFT :
                        side == LEFT_OF ? RelativeLayout.ALIGN_PARENT_RIGHT :
                                side == BELOW ? RelativeLayout.ALIGN_PARENT_TOP :
                                        side == ABOVE ? RelativeLayout.ALIGN_PARENT_BOTTOM : null;
    }

    private void applyNeighborRule(final View view, final int side, final ViewLookup lookup) {
        final Integer parentRule = parentRuleFor(side);
        final View neighbor = findNeighbor(view, side, lookup);

        if (neighbor != null) {
            final RelativeLayout.LayoutParams neighborLayoutParams =
                    (RelativeLayout.LayoutParams) neighbor.getLayoutParams();
            // Passing 0 to addRule clears a verb, so the neighbor drops its parent-edge fallback
            // once it is anchored to this view.
            neighborLayoutParams.addRule(side, view.getId());
            neighborLayoutParams.addRule(parentRule.intValue(), 0); // remove
        }
    }

    /**
     * The dependent found on this side is handed to the view's own nearest usable anchor on the
     * same side, found by walking anchors outward while the view itself is skipped. Example: with
     * C RIGHT_OF B RIGHT_OF A, calling this for B gives C RIGHT_OF A when A is usable.
     */
    private void applyReverseNeighborRule(final View view, final int side,
            final ViewLookup lookup) {
        final Integer parentRule = parentRuleFor(side);
        final View neighbor = findNeighbor(view, side, lookup);

        if (neighbor != null) {
            final RelativeLayout.LayoutParams neighLp =
                    (RelativeLayout.LayoutParams) neighbor.getLayoutParams();

            Integer reverseId = view.getId();
            View reverse = null;
            while (true) {
                final SparseArray<Integer> rules = anchors.get(reverseId.intValue());
                if (rules == null || (reverseId = rules.get(side)) == null) {
                    reverse = null;
                    break;
                }

                reverse = lookup.getViewById(reverseId.intValue());
                if (lookup.isUsable(reverse)) {
                    break;
                }
            }

            if (reverse != null) {
                neighLp.addRule(parentRule.intValue(), 0);
                neighLp.addRule(side, reverse.getId());
            } else {
                // No usable anchor remains, so the neighbor loses its side anchor and is pinned to
                // the matching parent edge instead.
                neighLp.addRule(side, 0); // remove
                neighLp.addRule(parentRule.intValue(), 1);
            }
        }
    }
}
