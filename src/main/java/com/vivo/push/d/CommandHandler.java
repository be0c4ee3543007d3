/*
 * Processes a push command: looks up an app model from a_3 and reports a numeric code through e_2
 * when it stops early. Otherwise it forwards a command to the model's target.
 */
package com.vivo.push.d;

import com.vivo.push.e_2;

final class CommandHandler extends com.vivo.push.l {
    CommandHandler(com.vivo.push.o command) {
        super(command);
    }

    @Override
    protected final void a(com.vivo.push.o command) {
        com.vivo.push.b.c request = (com.vivo.push.b.c) command;
        com.vivo.push.model.b appModel = com.vivo.push.util.t.a(a_3);
        // A missing model stops the command after reporting 1005.
        if (appModel == null) {
            e_2.a().a(request.h(), 1005, new Object[0]);
            return;
        }
        String target = appModel.a();
        if (appModel.c()) {
            e_2.a().a(request.h(), 1004, new Object[0]);
            // When c() holds, 1004 is reported and a new b.e command is forwarded in place of the
            // request.
            command = new com.vivo.push.b.e();
        } else {
            int errorCode = com.vivo.push.util.s.a(request);
            // Any nonzero check result is reported and stops the command.
            if (errorCode != 0) {
                e_2.a().a(request.h(), errorCode, new Object[0]);
                return;
            }
        }
        com.vivo.push.a.a.a(a_3, target, command);
    }
}
