// Stand-in for lzh UpdatePlugin's UpdateWorker: fetches the check answer (called on a worker thread).
package org.lzh.framework.updatepluginlib.business;

import org.lzh.framework.updatepluginlib.model.CheckEntity;

public abstract class UpdateWorker {
    public abstract String check(CheckEntity entity) throws Exception;
}
