// Stand-in for lzh UpdatePlugin's UpdateParser: turns the check answer into an Update (worker thread).
package org.lzh.framework.updatepluginlib.model;

public interface UpdateParser {
    Update parse(String response);
}
