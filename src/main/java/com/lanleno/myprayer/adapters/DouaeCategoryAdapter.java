/*
 * Feeds a RecyclerView with one row per douae category, showing only the category's name. Rows are
 * inflated once per holder, and each bind copies the name of the category at that position into
 * the holder's cached TextView.
 */
package com.lanleno.myprayer.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanleno.myprayer.R;
import com.lanleno.myprayer.models.douae.Category;

import java.util.ArrayList;

public class DouaeCategoryAdapter extends RecyclerView.Adapter<DouaeCategoryAdapter.CategoryHolder> {

    private final ArrayList<Category> categoryArrayList;
    private LayoutInflater inflater;

    public DouaeCategoryAdapter(Context context, ArrayList<Category> categoryArrayList) {

        inflater = LayoutInflater.from(context);
        this.categoryArrayList = categoryArrayList;
    }

    @Override
    public CategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passing the parent with attach set to false gives the row the parent's layout params
        // while leaving the RecyclerView to add the view itself.
        View view = inflater.inflate(R.layout.row_category, parent, false);
        return new CategoryHolder(view);
    }

    @Override
    public void onBindViewHolder(CategoryHolder holder, int position) {

        Category category = categoryArrayList.get(position);

        holder.categoryName.setText(category.getName());
    }

    @Override
    public int getItemCount() {

        return categoryArrayList.size();
    }

    /**
     * Looks up the name view once per inflated row, so binding needs no findViewById call.
     */
    class CategoryHolder extends RecyclerView.ViewHolder {

        TextView categoryName;

        public CategoryHolder(View itemView) {

            super(itemView);
            categoryName = (TextView) itemView.findViewById(R.id.category_name);
        }
    }
}
