/*
 * Idle state of a SimpleLoadModel. Only the LOAD_REQUEST instance is accepted, which moves the
 * model into a new load state that starts loading; any other request returns false.
 */
package com.telneza.mvc.model.load;

import com.telneza.mvc.Request;
import com.telneza.mvc.model.ModelRequest;
import com.telneza.mvc.model.ModelState;

public class SimpleLoadCommonState<T> extends ModelState {

    private SimpleLoadModel<T> loadModel;

    public SimpleLoadCommonState(SimpleLoadModel<T> model) {
        loadModel = model;
    }

    @Override
    public boolean handleRequest(Request request) {
        if (ModelRequest.LOAD_REQUEST.equals(request)) {
            loadModel.changeState(loadModel.getLoadState((ModelRequest) request));
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int id() {
        return S_COMMON;
    }
}
