package com.calvivio.mnetapp.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Adapter that inflates one layout for every row and hands binding to view holders made by a
 * factory.
 */
public class GenericListAdapter<T> extends BaseAdapter {
	/**
	 * Interface definition for factory to create instances of IViewHolder.
	 */
	public interface IViewHolderFactory<T> {

		/**
		 * Create instance of a class that is a {@link IViewHolder}
		 * @param view The inflated view to be passed to the implementation of this method
		 * @return Instance of class which implements the {@link IViewHolder}
		 */
		IViewHolder<T> createViewHolder(final View view);
	}

	/**
	 * Interface definition for view holder pattern.  Each view holder should override the
	 * {@link IViewHolder#configureWith(T)} implementation. This will
	 * allow the {@link GenericListAdapter} to delegate the configuration of the views.
	 */
	public interface IViewHolder<T> {

		void configureWith(final T listData);
	}

	private LayoutInflater inflater;
	private List<T> data;
	private int viewIdentifier;
	private IViewHolderFactory<T> viewHolderFactory;

	public GenericListAdapter(final Context context, final List<T> data, final int viewIdentifier, final IViewHolderFactory<T> viewHolderFactory) {
		super();
		this.inflater = LayoutInflater.from(context);
		this.data = data;
		this.viewIdentifier = viewIdentifier;
		this.viewHolderFactory = viewHolderFactory;
	}

	@Override
	public final int getCount() {
		return data.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		IViewHolder<T> holder;
		if (convertView == null) {
			convertView = inflater.inflate(viewIdentifier, parent, false);
			// The holder is stored as the tag so recycled views skip the factory.
			holder = viewHolderFactory.createViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			// Unchecked cast; every recycled view must come from this adapter, or the tag is not
			// an IViewHolder<T>.
			holder = (IViewHolder<T>) convertView.getTag();
		}

		// Called on every getView, so configureWith must overwrite all state left from a recycled
		// row.
		holder.configureWith(data.get(position));

		return convertView;
	}

	@Override
	public T getItem(final int position) {
		return data.get(position);
	}


}
