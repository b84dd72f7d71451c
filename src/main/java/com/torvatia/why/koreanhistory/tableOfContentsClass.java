/*
 * Holder that pairs a table-of-contents title with its index, both kept as strings.
 */
package com.torvatia.why.koreanhistory;

public class tableOfContentsClass {
    public String title;
    public String index;

    public tableOfContentsClass() {
    }

    public tableOfContentsClass(String BOOK_TITLE, String BOOK_INDEX) {
        title = BOOK_TITLE;
        index = BOOK_INDEX;
    }
}
