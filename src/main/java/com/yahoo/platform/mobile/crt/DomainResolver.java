package com.yahoo.platform.mobile.crt;

import com.yahoo.platform.mobile.crt.context.DefaultContext;

public final class DomainResolver {
    // The default domain for the DefaultContext class or its derived classes.
    private static Domain defaultDomain = new Domain("com.yahoo.platform.mobile.crt.context");

    /**
	* Resolves the Domain of a context holder instance.
	* @param context: a context holder instance.
	*/
    public static Domain resolveDomain(ContextHolder context) {
        Domain domain = context.getDomain();
        if (domain != null) return domain;
        if (context instanceof DefaultContext) {
            // All DefaultContext instances share this one domain, so their tasks go to one queue
            // and run one after another.
            return defaultDomain;
        } else {
            // Without an overridden toString, each holder gets its own domain and its own queue.
            return new Domain(context.toString());
        }
    }
}
