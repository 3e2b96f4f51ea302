/*
 * Keeps a stack of the output positions where open <li> items start. When an item closes, the text
 * from its start through its closing line break gets a BulletSpan. Both the start and the end of
 * <ul> only make sure a new line begins.
 */
package com.gb.atnfas;

import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.BulletSpan;

import org.xml.sax.XMLReader;

import java.util.ArrayDeque;
import java.util.Deque;

// Renders the list tags that Html.fromHtml leaves to a TagHandler (before API 24):
// <ul> starts on a new line, each <li> becomes a bullet line.
public class CustomTagHandler implements Html.TagHandler {

    /**
     * Start offsets of the open <li> items, innermost on top, so nested items pair with their own
     * closing tag.
     */
    private final Deque<Integer> itemStarts = new ArrayDeque<>();

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        // Opening and closing are not told apart for ul, so the list and the text after it each
        // begin on a new line.
        if (tag.equalsIgnoreCase("ul")) {
            startLine(output);
        } else if (tag.equalsIgnoreCase("li")) {
            if (opening) {
                startLine(output);
                // Taken after the line break, so the bullet starts at the item's first character.
                // After "x", "<li>a</li>" pushes 2, appends "a", then spans 2 to 4 once the
                // closing "\n" is added.
                itemStarts.push(output.length());
            } else if (!itemStarts.isEmpty()) {
                int start = itemStarts.pop();
                startLine(output);
                // An empty item adds no text and gets no bullet.
                if (output.length() > start) {
                    output.setSpan(new BulletSpan(), start, output.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
    }

    private static void startLine(Editable output) {
        // Empty output counts as already at a line start, so the text never begins with a blank
        // line.
        if (output.length() > 0 && output.charAt(output.length() - 1) != '\n') {
            output.append('\n');
        }
    }
}
