// Stand-in for the Qupai video SDK (com.duanqu.qupai), which no registry serves: readies the
// intent that starts the recorder screen with a session's settings.
package com.duanqu.qupai.engine.session;

import android.content.Intent;

public class SessionClientActivityModule {

    public static final String EXTRA_SESSION_CLIENT_FACTORY = "qupai.session_client_factory";
    public static final String EXTRA_DURATION_LIMIT = "qupai.output_duration_limit";
    public static final String EXTRA_DURATION_MIN = "qupai.output_duration_min";

    /** Returns the intent to start, with the session's factory and length limits in it. */
    public static Intent apply(Intent intent, Class<?> sessionClientFactory, VideoSessionCreateInfo info) {
        intent.putExtra(EXTRA_SESSION_CLIENT_FACTORY, sessionClientFactory.getName());
        intent.putExtra(EXTRA_DURATION_LIMIT, info.outputDurationLimit);
        intent.putExtra(EXTRA_DURATION_MIN, info.outputDurationMin);
        return intent;
    }
}
