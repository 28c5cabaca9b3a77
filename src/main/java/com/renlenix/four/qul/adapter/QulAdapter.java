/*
 * RecyclerView adapter that shows QulObject verses, one row each, with Arabic, transliteration and
 * translation text styled from the preferences SettingActivity writes. onBindViewHolder passes
 * each item to the holder's bind. bind sets the texts and then applies the size, the font, the
 * Urdu font override, transliteration visibility and the chosen translation, reading the
 * preferences again on every bind. Row clicks go to the supplied listener with the holder's
 * current adapter position, and the row at selectedPosition gets a separate background.
 */
package com.renlenix.four.qul.adapter;

import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlenix.four.qul.AppController;
import com.renlenix.four.qul.R;
import com.renlenix.four.qul.constant.Globals;
import com.renlenix.four.qul.entity.QulObject;
import com.renlenix.four.qul.inrfc.Interfaces;
import com.renlenix.four.qul.utils.Utils;

import java.util.ArrayList;

public class QulAdapter extends RecyclerView.Adapter<QulAdapter.QulViewHolder> {

    private Interfaces.OnItemClickListener mOnItemClickListener;
    private ArrayList<QulObject> mList;
    /**
     * Row drawn with the selected background. setSelectedPosition does not notify the adapter, so
     * the new highlight appears only when rows are bound again.
     */
    private int selectedPosition = 0;

    public QulAdapter(ArrayList<QulObject> mList, Interfaces.OnItemClickListener mOnItemClickListener) {
        this.mList = mList;
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public void updateList(ArrayList<QulObject> mList) {
        this.mList = mList;
        // Swaps in the new list and rebinds every row.
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @NonNull
    @Override
    public QulViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gallery, parent, false);
        return new QulViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final QulViewHolder holder, int position) {
        holder.bind(mList.get(position));
        // The first row hides its verse counter; every other row shows it.
        holder.tvArabicCounter.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getAdapterPosition is read when the click happens instead of capturing position,
                // so the reported index stays right after items move.
                mOnItemClickListener.onItemClick(view, holder.getAdapterPosition());
            }
        });
        // Set on every bind so a recycled view does not keep the highlight of the row it showed
        // before.
        holder.llMainLayout.setBackgroundResource(position == selectedPosition ? R.color.bg_rahman_selected : R.color.bg_rahman);

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class QulViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout llMainLayout;
        private TextView tvArabicCounter, tvArabic, tvTransliteration, tvTranslation;
        private QulObject qulObject;

        QulViewHolder(View itemView) {
            super(itemView);
            llMainLayout = itemView.findViewById(R.id.llMainLayout);
            tvArabicCounter = itemView.findViewById(R.id.tvArabicCounter);
            tvArabic = itemView.findViewById(R.id.tvArabic);
            tvTransliteration = itemView.findViewById(R.id.tvTransliteration);
            tvTranslation = itemView.findViewById(R.id.tvTranslation);
        }

        void bind(QulObject qulObject) {
            this.qulObject = qulObject;
            // The shown counter is one less than the stored index; for example, an item with index
            // 3 shows 2.
            int counter = qulObject.getSurrahAyaIndex() - 1;
            tvArabicCounter.setText(String.valueOf(counter));
            tvArabic.setText(Html.fromHtml(qulObject.getAyaArabic()));
            tvTransliteration.setText(Html.fromHtml(qulObject.getAyaTransliteration()));

            // Order matters: setTextStyle gives the translation the shared font, and
            // setTextStyleForUrdu may then replace it. showTranslation runs last and fills the
            // translation text.
            setTextSize();
            setTextStyle();
            setTextStyleForUrdu();
            showTransliteration();
            showTranslation();
        }

        private void setTextSize() {
            int fontSize = Utils.getIntPrefs(Globals.PreConstants.TEXT_SIZE);
            tvArabic.setTextSize(fontSize);
            tvTransliteration.setTextSize(fontSize);
            tvTranslation.setTextSize(fontSize);
        }

        private void setTextStyle() {
            Typeface typeface;
            int fontStyle = Utils.getIntPrefs(Globals.PreConstants.TEXT_FONT);
            // Same 1, 2 or other mapping as SettingActivity.loadFontStyle, so the highlighted
            // setting and the applied font agree; the typeface is created from assets on each
            // bind.
            if (fontStyle == 1) {
                typeface = Typeface.createFromAsset(AppController.getInstance().getContext().getAssets(), "fonts/helvetica.ttf");
            } else if (fontStyle == 2) {
                typeface = Typeface.createFromAsset(AppController.getInstance().getContext().getAssets(), "fonts/chalkboard_bold.ttf");
            } else {
                typeface = Typeface.createFromAsset(AppController.getInstance().getContext().getAssets(), "fonts/noorehira.ttf");
            }

            tvArabic.setTypeface(typeface);
            tvTransliteration.setTypeface(typeface);
            tvTranslation.setTypeface(typeface);
        }

        private void setTextStyleForUrdu() {
            int value = Utils.getIntPrefs(Globals.PreConstants.TRANSLATION_INDEX);
            // Index 5 is the Urdu case in showTranslation, so the Urdu translation gets its own
            // font over the one set by setTextStyle.
            if (value == 5) {
                Typeface typeface = Typeface.createFromAsset(AppController.getInstance().getContext().getAssets(), "fonts/nafees.ttf");
                tvTranslation.setTypeface(typeface);
            }
        }

        private void showTransliteration() {
            boolean status = Utils.getBoolPrefs(Globals.PreConstants.TRANSLITERATION_STATUS);
            tvTransliteration.setVisibility(status ? View.VISIBLE : View.GONE);
        }

        private void showTranslation() {
            int value = Utils.getIntPrefs(Globals.PreConstants.TRANSLATION_INDEX);
            // Index 0 hides the translation; 1 to 5 choose which QulObject translation field fills
            // the view.
            tvTranslation.setVisibility(value == 0 ? View.GONE : View.VISIBLE);

            switch (value) {
                case 1:
                    tvTranslation.setText(Html.fromHtml(qulObject.getAyaTransEnglish()));
                    break;
                case 2:
                    tvTranslation.setText(Html.fromHtml(qulObject.getAyaTransHindi()));
                    break;
                case 3:
                    tvTranslation.setText(Html.fromHtml(qulObject.getAyaTransIndo()));
                    break;
                case 4:
                    tvTranslation.setText(Html.fromHtml(qulObject.getAyaTransMalay()));
                    break;
                case 5:
                    tvTranslation.setText(Html.fromHtml(qulObject.getAyaTransUrdu()));
                    break;
            }
        }
    }
}
