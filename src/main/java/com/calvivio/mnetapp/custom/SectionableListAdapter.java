package com.calvivio.mnetapp.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list made of sections, each an optional header row, itemCount item rows and an optional footer
 * row, each kind inflated from the layout given for it. Only item rows are enabled.
 */
public abstract class SectionableListAdapter<T> extends BaseAdapter {
	/**
	 * ListView reads the view type count once, when the adapter is set, so it is fixed above the
	 * number of layouts any adapter uses.
	 */
	private static final int MAX_VIEW_TYPES = 24;

	protected Context context;
	protected LayoutInflater inflater;

	/**
	 * Sections are kept in list order; each adapter position is found by walking them from the
	 * start.
	 */
	private final List<Section> sections = new ArrayList<>();
	/**
	 * A view type is the layout's index in this list. clear leaves the list as it is, so each
	 * layout keeps its type.
	 */
	private final List<Integer> viewTypes = new ArrayList<>();

	private static class Section {
		Integer header;
		Integer footer;
		Integer item;
		int itemCount;

		int size() {
			// Example: header, 3 items and footer give a size of 5; 2 items with no header or
			// footer give 2.
			return (header != null ? 1 : 0) + itemCount + (footer != null ? 1 : 0);
		}
	}

	/**
	 * Where an adapter position falls: row -1 is the section's header and row itemCount its
	 * footer.
	 */
	public class SectionIndex {
		public int section;
		public int row;
	}

	public SectionableListAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	protected void addSection(Integer headerLayout, Integer footerLayout, Integer itemLayout, int itemCount) {
		Section section = new Section();
		section.header = headerLayout;
		section.footer = footerLayout;
		section.item = itemLayout;
		section.itemCount = itemCount;
		sections.add(section);
		for (Integer layout : new Integer[] {headerLayout, footerLayout, itemLayout}) {
			// A layout used by several sections or row kinds is added once, so it shares one view
			// type.
			if (layout != null && !viewTypes.contains(layout)) {
				viewTypes.add(layout);
			}
		}
	}

	public void clear() {
		sections.clear();
	}

	public int getSectionCount() {
		return sections.size();
	}

	/**
	 * The adapter position of the section's first row, its header when it has one.
	 */
	public int getFirstPositionInSection(int section) {
		int position = 0;
		// Only the sections before this one count. Example: with sizes 5 and 2, section 1 starts
		// at position 5.
		for (int i = 0; i < section; i++) {
			position += sections.get(i).size();
		}
		return position;
	}

	public SectionIndex getSectionIndex(int position) {
		SectionIndex index = new SectionIndex();
		for (Section section : sections) {
			if (position < section.size()) {
				// Without a header the first item is row 0; with one, the header is row -1.
				// Example: with sizes 5 and 2, position 6 is section 1, row 1, and position 4 is
				// row 3, the first section's footer.
				index.row = section.header != null ? position - 1 : position;
				return index;
			}
			position -= section.size();
			index.section++;
		}
		// Past the end (a list's own footer views): the last row of the last section.
		index.section = Math.max(sections.size() - 1, 0);
		// If there are no sections, the result is section 0, row 0.
		index.row = sections.isEmpty() ? 0 : sections.get(index.section).itemCount;
		return index;
	}

	private boolean isItem(SectionIndex index) {
		// Headers (row -1), footers (row itemCount) and positions past the last section are not
		// items.
		return index.section < sections.size() && index.row >= 0 && index.row < sections.get(index.section).itemCount;
	}

	private Integer layoutAt(SectionIndex index) {
		Section section = sections.get(index.section);
		return index.row < 0 ? section.header : index.row < section.itemCount ? section.item : section.footer;
	}

	@Override
	public int getCount() {
		int count = 0;
		for (Section section : sections) {
			count += section.size();
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		SectionIndex index = getSectionIndex(position);
		// Headers and footers have no item, so they return null.
		return isItem(index) ? getItemAt(index.section, index.row) : null;
	}

	@Override
	public long getItemId(int position) {
		// An item's id is its position, so ids change when sections are added or cleared.
		return position;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return isItem(getSectionIndex(position));
	}

	@Override
	public int getViewTypeCount() {
		return MAX_VIEW_TYPES;
	}

	@Override
	public int getItemViewType(int position) {
		return viewTypes.indexOf(layoutAt(getSectionIndex(position)));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SectionIndex index = getSectionIndex(position);
		Integer layout = layoutAt(index);
		// Row -1 is the header, rows from 0 to itemCount - 1 are items, and everything after them
		// is the footer.
		if (index.row < 0) {
			return configureHeader(convertView, parent, index.section, layout);
		}
		if (index.row < sections.get(index.section).itemCount) {
			return configureView(convertView, parent, index.section, index.row, layout);
		}
		return configureFooter(convertView, parent, index.section, layout);
	}

	protected abstract T getItemAt(int section, int row);

	protected abstract View configureView(View convertView, ViewGroup parent, int section, int row, Integer viewIdentifier);

	protected abstract View configureHeader(View convertView, ViewGroup parent, int section, Integer viewIdentifier);

	protected abstract View configureFooter(View convertView, ViewGroup parent, int section, Integer viewIdentifier);
}
