/*
 * Holds one inflated list row and caches its child views by id, so adapters can bind data through
 * chained setters. getHolder inflates a new row only when no recycled view is passed; otherwise it
 * returns the holder that the constructor stored in the row's tag. Each setter finds its view
 * through getViewById, and all but the loadImage overloads skip the call when the id is not in the
 * row. Every setter returns the holder for chaining.
 */
package org.alsator.android.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import org.alsator.android.autolayout.utils.AutoUtils;

/**
 * 功能: 通用VieHolder
 **/
public class CommonViewHolder {

    public View convertView;
    /**
     * Maps a view id to its child view; getViewById fills it on first lookup.
     */
    private SparseArray<View> mViews;
    /**
     * Position when the row was inflated; getHolder returns recycled holders unchanged, so this is
     * not updated on reuse.
     */
    private int mPosiontion;
    private Context context;

    public CommonViewHolder() {

    }

    public CommonViewHolder(Context context, int layoutId, ViewGroup parent, int position) {
        // With attachToRoot false, parent only supplies layout params; the list attaches the row
        // itself.
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        mPosiontion = position;
        this.context = context;
        AutoUtils.auto(convertView);
        // The stored tag is how getHolder recovers this holder when the row is recycled.
        convertView.setTag(this);
        mViews = new SparseArray<>();
    }

    /**
     * Example: a null convertView inflates layoutId; a later call with that row returns its tagged
     * holder and ignores layoutId and position.
     */
    public static CommonViewHolder getHolder(Context mContext, int layoutId, int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            return new CommonViewHolder(mContext, layoutId, parent, position);
        }
        return (CommonViewHolder) convertView.getTag();
    }

    public int getPosiontion() {
        return mPosiontion;
    }

    public View getConvertView() {
        return convertView;
    }

    public CommonViewHolder setText(int viewId, String text) {
        TextView mTextView = (TextView) getViewById(viewId);
        if (mTextView != null) {

            mTextView.setText(text);
        }
        return this;
    }

    public CommonViewHolder setBackGround(int resId, int drawabledId) {
        View view = getViewById(resId);
        if (view != null) {
            view.setBackgroundResource(drawabledId);
        }
        return this;
    }


    public CommonViewHolder loadImage(int viewId, String url) {
        ImageView mImageView = (ImageView) getViewById(viewId);
        // Picasso loads the url asynchronously into the view found by id.
        Picasso.with(context).load(url).into(mImageView);
        return this;
    }

    public CommonViewHolder loadImage(ImageView mImageView, String url) {
        Picasso.with(context).load(url).into(mImageView);
        return this;
    }

    public CommonViewHolder setOnclickListener(int resid, View.OnClickListener onClickListener) {
        View view = getViewById(resid);

        if (view != null) {
            view.setOnClickListener(onClickListener);
        }
        return this;
    }


    public CommonViewHolder setTag(int resid, Object tag) {
        View view = getViewById(resid);

        if (view != null) {
            view.setTag(tag);
        }
        return this;
    }

    /**
     * Sets a keyed tag, leaving the view's plain tag untouched.
     */
    public CommonViewHolder setTag(int resid, int key, Object tag) {
        View view = getViewById(resid);

        if (view != null) {
            view.setTag(key, tag);
        }
        return this;
    }

    public CommonViewHolder setImageRes(int viewId, int resId) {
        ImageView mImageView = (ImageView) getViewById(viewId);
        if (mImageView != null) {
            mImageView.setImageResource(resId);
        }
        return this;
    }

    /**
     * Sets the background, not the image source as setImageRes does.
     */
    public CommonViewHolder setBakRes(int viewId, int resId) {
        ImageView mImageView = (ImageView) getViewById(viewId);
        if (mImageView != null) {
            mImageView.setBackgroundResource(resId);
        }
        return this;
    }

    public CommonViewHolder setRating(int ratingBarId, float rating) {
        RatingBar ratingBar = (RatingBar) getViewById(ratingBarId);
        if (ratingBar != null) {
            ratingBar.setRating(rating);
        }
        return this;
    }

    public View getViewById(int id) {
        View view;
        // A stored null reads as a miss, so an id absent from the row is searched again on every
        // call.
        if (mViews.get(id) == null) {
            view = convertView.findViewById(id);
            mViews.put(id, view);
        } else {
            view = mViews.get(id);
        }
        return view;
    }
}
