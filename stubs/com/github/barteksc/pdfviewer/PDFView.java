/*
 * Shows a PDF asset as text: load() lists each string a Tj operator draws, one per line, rather
 * than rendering pages.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the PDF renderer view, which no registry here serves: load() opens the asset and
 * shows the text strings of its pages as plain text instead of drawing them.
 */
public class PDFView extends TextView {
    private static final Pattern TEXT = Pattern.compile("\\((.*?)\\)\\s*Tj");

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromAsset(String assetName) {
        return new Configurator(assetName);
    }

    public class Configurator {
        private final String assetName;

        private Configurator(String assetName) {
            this.assetName = assetName;
        }

        /**
         * These setters ignore their arguments, while the library applies them when it opens and
         * shows the document.
         */
        public Configurator enableSwipe(boolean enable) {
            return this;
        }

        public Configurator swipeHorizontal(boolean horizontal) {
            return this;
        }

        public Configurator enableDoubletap(boolean enable) {
            return this;
        }

        public Configurator defaultPage(int page) {
            return this;
        }

        public Configurator enableAnnotationRendering(boolean enable) {
            return this;
        }

        public Configurator password(String password) {
            return this;
        }

        public Configurator scrollHandle(Object scrollHandle) {
            return this;
        }

        public void load() {
            try (InputStream in = getContext().getAssets().open(assetName)) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
                StringBuilder text = new StringBuilder();
                Matcher matcher = TEXT.matcher(bytes.toString("ISO-8859-1"));
                while (matcher.find()) {
                    text.append(matcher.group(1)).append('\n');
                }
                setText(text);
            } catch (IOException e) {
                setText(e.toString());
            }
        }
    }
}
