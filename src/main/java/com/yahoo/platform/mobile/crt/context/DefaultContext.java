package com.yahoo.platform.mobile.crt.context;

import com.yahoo.platform.mobile.crt.ContextHolder;

/**
 * A context holder whose instances all share one domain (see DomainResolver), so their tasks run
 * one after another.
 */
public class DefaultContext extends ContextHolder {
}
