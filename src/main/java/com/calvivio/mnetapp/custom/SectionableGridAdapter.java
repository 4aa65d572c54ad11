/*
 * Keeps one GridSectionAdapter per section. addSection stores it under the new section's index,
 * routes its cell taps to the outer listener and registers a list section whose item rows are the
 * grid's rows. getItemAt and configureView then pass each row to that section's grid adapter, and
 * clear drops both the sections and their adapters.
 */
package com.calvivio.mnetapp.custom;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * A sectioned list whose item rows are rows of a grid: each section's GridSectionAdapter lays out
 * its items numColumns to a row, and a tap on a cell reports that cell's item.
 */
public abstract class SectionableGridAdapter<T> extends SectionableListAdapter<T> {
	private final int numColumns;
	private final SparseArray<GridSectionAdapter<T>> sectionAdapters = new SparseArray<>();
	private ISectionGridItemClickListener<T> sectionGridItemClickListener;

	public interface ISectionGridItemClickListener<T> {
		void onGridItemClicked(T item, View view);
	}

	public SectionableGridAdapter(Context context, int numColumns) {
		super(context);
		this.numColumns = numColumns;
	}

	public int getNumColumns() {
		return numColumns;
	}

	public void setSectionGridItemClickListener(ISectionGridItemClickListener<T> listener) {
		this.sectionGridItemClickListener = listener;
	}

	protected void addSection(Integer headerLayout, Integer footerLayout, Integer itemLayout, final GridSectionAdapter<T> sectionAdapter) {
		// The key is taken before the superclass adds the section, so it equals the new section's
		// index. Calling the int overload directly would leave the keys out of step with the
		// sections.
		sectionAdapters.put(getSectionCount(), sectionAdapter);
		sectionAdapter.setOnGridClickListener(new GridSectionAdapter.IGridItemClickListener() {
			@Override
			public void onGridItemClicked(View v, int position, long id) {
				// The listener is read at tap time, so one set after addSection still receives
				// taps.
				if (sectionGridItemClickListener != null) {
					sectionGridItemClickListener.onGridItemClicked(sectionAdapter.getItemAt(position), v);
				}
			}
		});
		addSection(headerLayout, footerLayout, itemLayout, sectionAdapter.getNumRows());
	}

	@Override
	public void clear() {
		super.clear();
		sectionAdapters.clear();
	}

	/**
	 * The first item of the grid row.
	 */
	@Override
	protected T getItemAt(int section, int row) {
		GridSectionAdapter<T> sectionAdapter = sectionAdapters.get(section);
		// Row r begins at item r times the grid adapter's own column count, not numColumns. With 3
		// columns, row 2 gives item 6.
		return sectionAdapter.getItemAt(row * sectionAdapter.getNumColumns());
	}

	@Override
	protected View configureView(View convertView, ViewGroup parent, int section, int row, Integer viewIdentifier) {
		return sectionAdapters.get(section).configureView(convertView, parent, row, viewIdentifier);
	}
}
