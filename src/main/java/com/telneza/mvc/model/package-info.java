/**
 * Marks the model package with the runtime PkgAnnotation.
 */
@PkgAnnotation
package com.telneza.mvc.model;

import com.telneza.mvc.PkgAnnotation;

/*
 * Model 主要制约Page显示,分为Page/CtrlModel/具体实现Model一类
 */
