/*
 * Shows question-and-answer pairs in a RecyclerView, with each QaItem's question and answer parsed
 * from HTML into styled text. RecyclerView calls onCreateViewHolder and onBindViewHolder, which
 * hand off to createHtmlViewHolder and bindHtmlItem. Each row is a data-bound row_layout_faq
 * layout, and the HtmlViewHolder carries its binding so the bind step can reach both text views.
 */
package com.welbevia.wastickers3.adapter;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.welbevia.wastickers3.R;
import com.welbevia.wastickers3.api.QaItem;
import com.welbevia.wastickers3.databinding.HtmlItemBinding;

import java.util.ArrayList;

public class HtmlListAdapter extends RecyclerView.Adapter {
    private int selectedIndex = -1;
    private ArrayList<QaItem> items;
    private Activity activity;

    /**
     * The list reference is stored as given, so later changes to it become visible once
     * RecyclerView asks for the count and rows again.
     */
    public HtmlListAdapter(ArrayList<QaItem> items, Activity activity) {
        this.items = items;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHtmlViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // The cast holds because onCreateViewHolder only ever creates HtmlViewHolder instances.
        bindHtmlItem((HtmlViewHolder) holder, i);
    }

    /**
     * Both fields of item i are parsed on every bind, so a recycled row always gets the new item's
     * text.
     */
    public void bindHtmlItem(HtmlViewHolder htmlViewHolder, int i) {
        // The two-argument fromHtml exists only from API 24.
        // Older devices use the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            htmlViewHolder.binding.questionText.setText(Html.fromHtml(this.items.get(i).getQuestion(), Html.FROM_HTML_MODE_COMPACT));
        } else {
            htmlViewHolder.binding.questionText.setText(Html.fromHtml(this.items.get(i).getQuestion()));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            htmlViewHolder.binding.answerText.setText(Html.fromHtml(this.items.get(i).getAnswer(), Html.FROM_HTML_MODE_COMPACT));
        } else {
            htmlViewHolder.binding.answerText.setText(Html.fromHtml(this.items.get(i).getAnswer()));
        }
    }

    public HtmlViewHolder createHtmlViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        return new HtmlViewHolder(DataBindingUtil.inflate(LayoutInflater.from(this.activity), R.layout.row_layout_faq, viewGroup, false));
    }

    /**
     * Keeps the generated binding so binds reach the question and answer views without looking
     * them up again.
     */
    class HtmlViewHolder extends RecyclerView.ViewHolder {
        HtmlItemBinding binding;

        HtmlViewHolder(HtmlItemBinding htmlItemBinding) {
            super(htmlItemBinding.getRoot());
            this.binding = htmlItemBinding;
        }
    }
}
