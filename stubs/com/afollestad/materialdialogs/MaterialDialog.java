// Stand-in for com.afollestad.materialdialogs.MaterialDialog (material-dialogs 0.9.x core), whose
// library needs the old Android support library: the same builder over the platform AlertDialog,
// with title, content, a text input, a list of items, positive and negative buttons and their callbacks. Buttons
// and items dismiss the dialog, as the library's autoDismiss does.
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Extends the platform AlertDialog and uses its title, message and button layout, unlike the
 * library's dialog, which builds on its own Dialog subclass with its own layout.
 */
public class MaterialDialog extends AlertDialog {

    protected MaterialDialog(final Builder builder) {
        super(builder.context);
        if (builder.title != null) setTitle(builder.title);
        if (builder.content != null) setMessage(builder.content);
        setCancelable(builder.cancelable);
        if (builder.positiveText != null) {
            setButton(BUTTON_POSITIVE, builder.positiveText, (dialog, which) -> {
                if (builder.onPositive != null) builder.onPositive.onClick(this, DialogAction.POSITIVE);
            });
        }
        if (builder.negativeText != null) {
            setButton(BUTTON_NEGATIVE, builder.negativeText, (dialog, which) -> {
                if (builder.onNegative != null) builder.onNegative.onClick(this, DialogAction.NEGATIVE);
            });
        }
        if (builder.inputCallback != null) {
            final EditText input = new EditText(builder.context);
            input.setHint(builder.inputHint);
            input.setText(builder.inputPrefill);
            setView(input);
            setButton(BUTTON_POSITIVE, builder.positiveText != null ? builder.positiveText : builder.context.getText(android.R.string.ok),
                    (dialog, which) -> {
                        builder.inputCallback.onInput(this, input.getText());
                        if (builder.onPositive != null) builder.onPositive.onClick(this, DialogAction.POSITIVE);
                    });
            setOnShowListener(dialog -> {
                android.widget.Button ok = getButton(BUTTON_POSITIVE);
                ok.setEnabled(builder.inputAllowEmpty || input.length() > 0);
                input.addTextChangedListener(new android.text.TextWatcher() {
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        ok.setEnabled(builder.inputAllowEmpty || s.length() > 0);
                    }

                    public void afterTextChanged(android.text.Editable s) {
                    }
                });
            });
        }
        if (!builder.items.isEmpty()) {
            ListView list = new ListView(builder.context);
            list.setAdapter(new ArrayAdapter<>(builder.context, android.R.layout.simple_list_item_1, builder.items));
            list.setOnItemClickListener((parent, view, position, id) -> {
                dismiss();
                if (builder.listCallback != null) builder.listCallback.onSelection(this, view, position, builder.items.get(position));
            });
            setView(list);
        }
        if (builder.positiveColor != null) {
            setOnShowListener(dialog -> getButton(BUTTON_POSITIVE).setTextColor(builder.positiveColor));
        }
    }

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    public interface InputCallback {
        void onInput(MaterialDialog dialog, CharSequence input);
    }

    public interface ListCallback {
        void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text);
    }

    public static class Builder {
        protected final Context context;
        protected CharSequence title;
        protected CharSequence content;
        protected CharSequence positiveText;
        protected CharSequence negativeText;
        protected Integer positiveColor;
        protected SingleButtonCallback onPositive;
        protected SingleButtonCallback onNegative;
        protected ListCallback listCallback;
        protected final List<CharSequence> items = new ArrayList<>();
        protected boolean cancelable = true;
        protected CharSequence inputHint;
        protected CharSequence inputPrefill;
        protected boolean inputAllowEmpty;
        protected InputCallback inputCallback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(int titleRes) {
            return title(context.getText(titleRes));
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder content(int contentRes) {
            return content(context.getText(contentRes));
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder items(Collection<? extends CharSequence> collection) {
            items.clear();
            items.addAll(collection);
            return this;
        }

        public Builder input(CharSequence hint, CharSequence prefill, boolean allowEmptyInput, InputCallback callback) {
            inputHint = hint;
            inputPrefill = prefill;
            inputAllowEmpty = allowEmptyInput;
            inputCallback = callback;
            return this;
        }

        public Builder itemsCallback(ListCallback callback) {
            listCallback = callback;
            return this;
        }

        public Builder positiveText(int positiveRes) {
            positiveText = context.getText(positiveRes);
            return this;
        }

        public Builder positiveColor(int color) {
            positiveColor = color;
            return this;
        }

        public Builder negativeText(int negativeRes) {
            negativeText = context.getText(negativeRes);
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            onPositive = callback;
            return this;
        }

        public Builder onNegative(SingleButtonCallback callback) {
            onNegative = callback;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }

        public MaterialDialog show() {
            MaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
