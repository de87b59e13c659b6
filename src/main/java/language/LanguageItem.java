package language;

import android.graphics.drawable.Drawable;

/** A row of the language picker: the country flag and the language's own name. */
public class LanguageItem {
    public Drawable flag;
    public String title;
}
