/*
 * Contract for objects whose current ModelState can be read and replaced.
 */
package com.telneza.mvc;

import com.telneza.mvc.model.ModelState;

public interface StateAble {
    ModelState getState();
    void changeState(ModelState state);
}
