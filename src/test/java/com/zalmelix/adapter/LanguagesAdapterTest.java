/*
 * Checks `LanguagesAdapter` against the app's `language_names` and `language_codes` resource
 * arrays, paired index by index.
 */
package com.zalmelix.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zalmelix.team445.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Position 0 is the prompt; each later position is one language of the name and code arrays. */
@RunWith(RobolectricTestRunner.class)
public class LanguagesAdapterTest {

    @Test
    public void positionsMapToLanguageCodes() {
        String[] names = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.language_names);
        String[] codes = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.language_codes);
        LanguagesAdapter adapter = new LanguagesAdapter(RuntimeEnvironment.getApplication());
        // The pairing only holds if both arrays are the same length.
        assertEquals(names.length, codes.length);
        // One extra entry for the prompt, so with n languages the count is n + 1.
        assertEquals(codes.length + 1, adapter.getCount());
        assertNull(adapter.getItem(0));
        // The prompt has no item and maps to an empty language code.
        assertEquals("", adapter.getSelectedLanguageCode(0));
        for (int i = 0; i < codes.length; i++) {
            assertEquals(codes[i], adapter.getSelectedLanguageCode(i + 1));
            assertEquals(names[i], adapter.getItem(i + 1));
        }
        // The first listed language, at position 1, is "en".
        assertEquals("en", adapter.getSelectedLanguageCode(1));
    }
}
