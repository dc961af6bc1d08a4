/*
 * Generic pagination envelope: page links and counts sit beside one payload of type T in data.
 */
package com.braritec.pos.network.api.model.suggestions;

public class Page<T> {
    public String from;
    public String next_page;
    public String path;
    public String prev_page_url;
    public double per_page;
    public String to;
    public double total;
    public double last_page;
    public T data;
    int current_page;
}
