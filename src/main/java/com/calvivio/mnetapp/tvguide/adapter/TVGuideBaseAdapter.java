package com.calvivio.mnetapp.tvguide.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import io.realm.RealmObject;

import java.util.ArrayList;

/**
 * Base class for adapters that want to provide member variables for
 * context, and RealmObjects and some common methods
 *
 */
public abstract class TVGuideBaseAdapter<T extends RealmObject> extends BaseAdapter
{
    protected Context context;
    protected ArrayList<T> realmObjects;
    protected LayoutInflater inflater;

    /**
     * Basic adapter constructor
     *
     * @param context    Context object
     * @param realmObjects  ArrayList of RealmObjects
     */
    public TVGuideBaseAdapter(Context context, ArrayList<T> realmObjects)
    {
        // Both arguments are required, so getCount and getItem can use the fields without null
        // checks.
        if (context == null)
        {
            throw new IllegalArgumentException("Context cannot be null");
        }

        if (realmObjects == null)
        {
            throw new IllegalArgumentException("RealmObjects cannot be null");
        }

        this.context = context;
        this.realmObjects = realmObjects;
        // The inflater is fetched once here and reused by subclasses in getView.
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount()
    {
        return realmObjects.size();
    }

    @Override
    public T getItem(int position)
    {
        return realmObjects.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The row position is used as the id, so ids are not stable when the list changes.
        return position;
    }
}
