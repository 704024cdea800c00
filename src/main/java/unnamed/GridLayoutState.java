/*
 * Lays out adapter items in a single row, one child at a time. appendForward and prependBackward
 * extend the run of children between firstVisibleIndex and lastVisibleIndex. Each new child's edge
 * comes from its neighbour's decorated start and size plus spacing. When reversedFlow is set,
 * every edge formula is mirrored, so items advance toward smaller coordinates. getScrollTargetInfo
 * uses the same formulas to report the next item beyond either end, and the start/end edge queries
 * give index-based bounds that always name row 0.
 */
package unnamed;

import androidx.leanback.widget.GridLayoutManager;

public final class GridLayoutState extends GridSearchBase {
   /**
    * With only one row, this one cache is returned for every index.
    */
   public final IntBase spanCache = new IntBase(0);

   public GridLayoutState() {
      this.setRowCount(1);
   }

   @Override
   public final boolean appendForward(int limit, boolean oneItem) {
      if (this.adapter.getItemCount() == 0) {
         return false;
      } else if (!oneItem && this.isAppendOverLimit(limit)) {
         return false;
      } else {
         int count;
         boolean flag;
         // The first index to append is the one after lastVisibleIndex. With nothing visible it is
         // startIndex clamped to the last item, or 0 when startIndex is -1.
         if (this.lastVisibleIndex >= 0) {
            count = this.lastVisibleIndex + 1;
            flag = false;
         } else if (this.startIndex != -1) {
            count = Math.min(this.startIndex, this.adapter.getItemCount() - 1);
            flag = false;
         } else {
            count = 0;
            flag = false;
         }

         while (count < this.adapter.getItemCount()) {
            DelegatingAdapter itemAdapter = this.adapter;
            Object[] item = this.itemHolder;
            int size = itemAdapter.attachView(count, true, item, false);
            int edge;
            // The new child is placed one spacing past the previous one. For example, a previous
            // start of 100, size 50 and spacing 10 gives an edge of 160. In reversed flow, size
            // and spacing are subtracted instead.
            if (this.firstVisibleIndex >= 0 && this.lastVisibleIndex >= 0) {
               if (this.reversedFlow) {
                  edge = this.adapter.getDecoratedStart(count - 1) - this.adapter.getChildSize(count - 1) - this.spacing;
               } else {
                  edge = this.adapter.getChildSize(count - 1) + this.adapter.getDecoratedStart(count - 1) + this.spacing;
               }

               this.lastVisibleIndex = count;
            } else {
               // With no visible children, the first child is passed Integer.MIN_VALUE (MAX_VALUE
               // when reversed) as its edge instead of a computed position, and it becomes both
               // first and last visible.
               int start;
               if (this.reversedFlow) {
                  start = Integer.MAX_VALUE;
               } else {
                  start = Integer.MIN_VALUE;
               }

               this.firstVisibleIndex = count;
               this.lastVisibleIndex = count;
               edge = start;
            }

            this.adapter.layoutChild(item[0], count, size, 0, edge);
            flag = true;
            if (oneItem) {
               break;
            }

            if (this.isAppendOverLimit(limit)) {
               break;
            }

            ++count;
         }

         return flag;
      }
   }

   @Override
   public final void getScrollTargetInfo(int origin, int delta, ScrollCallback callback) {
      int index;
      int edge;
      // A negative delta, or a positive one in reversed flow, points toward earlier items. The
      // callback is skipped entirely when the row already reaches index 0 or the last item in that
      // direction.
      if (this.reversedFlow ? delta > 0 : delta < 0) {
         if (this.firstVisibleIndex == 0) {
            return;
         }

         index = this.getPrependStartIndex();
         edge = this.adapter.getDecoratedStart(this.firstVisibleIndex) + (this.reversedFlow ? this.spacing : -this.spacing);
      } else {
         if (this.lastVisibleIndex == this.adapter.getItemCount() - 1) {
            return;
         }

         index = this.lastVisibleIndex;
         if (index >= 0) {
            index = index + 1;
         } else if (this.startIndex != -1) {
            index = Math.min(this.startIndex, this.adapter.getItemCount() - 1);
         } else {
            index = 0;
         }

         // The following item would start one spacing beyond the last visible child. For example,
         // start 300, size 40 and spacing 8 give 348, or 252 when reversed. The callback receives
         // that edge's distance from origin.
         int size = this.adapter.getChildSize(this.lastVisibleIndex) + this.spacing;
         int start = this.adapter.getDecoratedStart(this.lastVisibleIndex);
         edge = (this.reversedFlow ? -size : size) + start;
      }

      callback.addPosition(index, Math.abs(edge - origin));
   }

   @Override
   public final int getEndEdge(boolean flag, int index, int[] location) {
      // The location array, when given, is filled as row 0 and the index itself.
      if (location != null) {
         location[0] = 0;
         location[1] = index;
      }

      int edge;
      if (this.reversedFlow) {
         // In reversed flow a child extends downward from its decorated start, so the start is its
         // end edge. getStartEdge subtracts the size for the same reason.
         edge = this.adapter.getDecoratedStart(index);
      } else {
         edge = this.adapter.getDecoratedStart(index) + this.adapter.getChildSize(index);
      }

      return edge;
   }

   @Override
   public final int getStartEdge(boolean flag, int index, int[] location) {
      if (location != null) {
         location[0] = 0;
         location[1] = index;
      }

      int edge;
      if (this.reversedFlow) {
         edge = this.adapter.getDecoratedStart(index) - this.adapter.getChildSize(index);
      } else {
         edge = this.adapter.getDecoratedStart(index);
      }

      return edge;
   }

   @Override
   public final ViewState[] getMeasureRange(int start, int end) {
      // Clears rowPositions[0] by zeroing its size and then stores start and end. The returned
      // array is shared and is overwritten by the next call.
      this.rowPositions[0].size = 0;
      this.rowPositions[0].add(start);
      this.rowPositions[0].add(end);
      return this.rowPositions;
   }

   @Override
   public final IntBase getSpanCache(int index) {
      return this.spanCache;
   }

   @Override
   public final boolean prependBackward(int limit, boolean oneItem) {
      if (this.adapter.getItemCount() == 0) {
         return false;
      } else if (!oneItem && this.isPrependOverLimit(limit)) {
         return false;
      } else {
         boolean added = false;
         int minIndex = ((GridLayoutManager)this.adapter.layoutManager).w;

         for(int index = this.getPrependStartIndex(); index >= minIndex; --index) {
            DelegatingAdapter itemAdapter = this.adapter;
            Object[] item = this.itemHolder;
            int size = itemAdapter.attachView(index, false, item, false);
            int edge;
            if (this.firstVisibleIndex >= 0 && this.lastVisibleIndex >= 0) {
               if (this.reversedFlow) {
                  // The new child ends one spacing before the next child's start. For example,
                  // next start 200, spacing 10 and size 50 give 140. Reversed flow adds these
                  // instead.
                  edge = this.adapter.getDecoratedStart(index + 1) + this.spacing + size;
               } else {
                  edge = this.adapter.getDecoratedStart(index + 1) - this.spacing - size;
               }

               this.firstVisibleIndex = index;
            } else {
               if (this.reversedFlow) {
                  edge = Integer.MIN_VALUE;
               } else {
                  edge = Integer.MAX_VALUE;
               }

               this.firstVisibleIndex = index;
               this.lastVisibleIndex = index;
            }

            this.adapter.layoutChild(item[0], index, size, 0, edge);
            added = true;
            if (oneItem) {
               break;
            }

            if (this.isPrependOverLimit(limit)) {
               break;
            }
         }

         return added;
      }
   }

   /**
    * Returns the index just before the first visible child. With nothing visible, it is startIndex
    * clamped to the last item, or the last item when startIndex is -1.
    */
   public final int getPrependStartIndex() {
      if (this.firstVisibleIndex >= 0) {
         return this.firstVisibleIndex - 1;
      } else {
         return this.startIndex != -1 ? Math.min(this.startIndex, this.adapter.getItemCount() - 1) : this.adapter.getItemCount() - 1;
      }
   }
}
