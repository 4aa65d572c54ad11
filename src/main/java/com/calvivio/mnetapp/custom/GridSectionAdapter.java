/*
 * Lays items out as grid rows with a fixed number of columns, one horizontal LinearLayout per row.
 * A caller asks configureView for each row position; it builds a new row on first use or refills a
 * recycled one. Subclasses supply the item count, the items and each cell's view through
 * configureItemView. Cells past the last item hold invisible blank Views so each row keeps its
 * full set of column slots. Cell clicks go to the listener set with setOnGridClickListener.
 */
package com.calvivio.mnetapp.custom;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.calvivio.mnetapp.R;

public abstract class GridSectionAdapter<T> {
	protected Context context = null;
	private int mNumColumns = 0;

	public GridSectionAdapter(Context context, int numColumns) {
		this.context = context;
		// Clamped to at least one column so the divisions by mNumColumns below never divide by
		// zero; 0 or a negative count becomes 1.
		mNumColumns = Math.max(numColumns, 1);
	}

	public abstract int getItemCount();

	public abstract T getItemAt(final int position);

	protected abstract View configureItemView(int position, View itemView, ViewGroup parent, final Integer viewId);

	public final int getNumRows() {
		// Rounds up so a partial last row still counts; e.g. 7 items over 3 columns gives 2.33,
		// and ceil makes 3 rows, the last holding one item.
		double rows = getItemCount() * 1.0f / getNumColumns();
		return (int) Math.ceil(rows);
	}

	public final int getNumColumns() {
		return mNumColumns;
	}

	private IGridItemClickListener gridItemClickListener;

	public final void setOnGridClickListener(IGridItemClickListener listener) {
		this.gridItemClickListener = listener;
	}


	public final View configureView(View convertView, ViewGroup parent, int rowPosition, final Integer viewId) {
		// Width comes from the parent, else from the recycled row, else stays 0.
		int columnWidth = 0;
		if (parent != null) {
			columnWidth = parent.getWidth() / mNumColumns;
		} else if (convertView != null) {
			columnWidth = convertView.getWidth() / mNumColumns;
		}

		LinearLayout rowLayout = null;
		if (convertView == null) {
			rowLayout = createItemRow(rowPosition, parent, columnWidth, viewId);
		} else {
			rowLayout = (LinearLayout) convertView;
			updateItemRow(rowPosition, parent, rowLayout, columnWidth, viewId);
		}

		return rowLayout;
	}

	private LinearLayout createItemRow(int rowPosition, ViewGroup parent, int columnWidth, final Integer viewId) {
		LinearLayout rowLayout = new LinearLayout(context);
		// compensate for padding of the rowLayout
		columnWidth -= (rowLayout.getPaddingLeft() + rowLayout.getPaddingRight()) / mNumColumns;

		rowLayout.setOrientation(LinearLayout.HORIZONTAL);
		Resources res = context.getResources();
		rowLayout.setBackgroundColor(res.getColor(R.color.mnet_app_background));

		View insideView = null;
		for (int i = 0; i < mNumColumns; i++) {
			// Item index of column i in row r; e.g. with 3 columns, row 2 column 1 is item 7.
			int currentPos = mNumColumns * rowPosition + i;
			if (currentPos < getItemCount()) {
				// get a view or create one.
				insideView = configureItemView(currentPos, null, parent, viewId);
				insideView.setVisibility(View.VISIBLE);
				insideView.setOnClickListener(new ListItemClickListener(currentPos));
			} else {
				// A blank placeholder keeps the slot's width so the last row's items stay aligned
				// with the rows above.
				insideView = new View(context);
				insideView.setVisibility(View.INVISIBLE);
			}

			rowLayout.addView(insideView);
			// addView gives the child default layout params if it had none, so this is not null
			// here.
			ViewGroup.LayoutParams lp = insideView.getLayoutParams();
			lp.width = columnWidth;
			insideView.setLayoutParams(lp);
		}
		return rowLayout;
	}

	private void updateItemRow(int rowPosition, ViewGroup parent, LinearLayout rowLayout, int columnWidth, final Integer viewId) {
		// compensate for padding of the rowLayout
		columnWidth -= (rowLayout.getPaddingLeft() + rowLayout.getPaddingRight()) / mNumColumns;

		View insideView = null;
		for (int i = 0; i < mNumColumns; i++) {
			int currentPos = mNumColumns * rowPosition + i;

			// A recycled row may have fewer children than columns, so missing slots get a blank
			// View.
			insideView = rowLayout.getChildAt(i);
			if (insideView == null) {
				insideView = new View(context);
				rowLayout.addView(insideView);
			}

			ViewGroup.LayoutParams lp = insideView.getLayoutParams();
			lp.width = columnWidth;
			insideView.setLayoutParams(lp);

			if (currentPos < getItemCount()) {
				insideView.setVisibility(View.VISIBLE);

				// bind it with data: reuse the view, then bind it with the latest data; a blank
				// placeholder holds no item view, so the subclass makes one for it
				View view = configureItemView(currentPos, insideView.getClass() == View.class ? null : insideView, parent, viewId);
				// The listener is replaced on every bind because a recycled cell can now show a
				// different item position.
				view.setOnClickListener(new ListItemClickListener(currentPos));
				if (!view.equals(insideView)) {
					// if this view can not be reused, the new one takes its place in the row
					rowLayout.removeViewAt(i);
					rowLayout.addView(view, i);
					view.getLayoutParams().width = columnWidth;
				}
			} else {
				insideView.setVisibility(View.INVISIBLE);
			}
		}
	}


	private class ListItemClickListener implements View.OnClickListener {
		private int mPosition;


		public ListItemClickListener(int currentPos) {
			super();
			mPosition = currentPos;
		}


		@Override
		public void onClick(View v) {
			if (gridItemClickListener != null)
				gridItemClickListener.onGridItemClicked(v, mPosition, mPosition);
		}


	}


	public interface IGridItemClickListener {
		void onGridItemClicked(View v, int position, long id);
	}
}
