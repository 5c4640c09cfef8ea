/*
 * Turns each auth operation into a call object (an l1 subclass), gives it the app, user and
 * callbacks it needs, and hands it to the base class to run. Every public method keeps the same
 * order: build the call, set its inputs, start it through the inherited b (or the inherited a in
 * two methods), then chain the shared g_2 continuation through a(i_2, e_2). The constructor starts
 * one background initialization and caches its Future in e_4. The static a(app, response) rebuilds
 * an o0 user from a service response and is reused by call objects after success.
 */
package e.h.c.l.l0.a;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.common.api.Status;

import e.h.b.b.g.a.x31;
import e.h.b.b.g.g.d2;
import e.h.b.b.g.g.i2;
import e.h.b.b.g.g.x1;
import e.h.b.b.k.i_2;
import e.h.c.l.e0;
import e.h.c.l.m0.k0;
import e.h.c.l.m0.o0;
import e.h.c.l.m0.q0;

import h.y.w;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public final class h_2 extends b<j1> {
    public final Context c;
    public final j1 d;
    /**
     * Initialization future, assigned once in the constructor from a(); later calls to a() return
     * it instead of submitting again.
     */
    public final Future<a<j1>> e_4;

    public h_2(Context context, j1 apiKey) {
        this.c = context;
        this.d = apiKey;
        // c and d must be assigned before this call because a() reads them to build the y0
        // request; e_4 is still null here, so a() takes its submit branch.
        e_4 = a();
    }

    /**
     * Links cred to user, with the credential's runtime type picking the call: a g_2 whose h_4 is
     * null or "" uses r, a g_2 with a value uses x, a d0 uses v, and any other type uses t.
     */
    public final i_2<e.h.c.l.f_2> a(e.h.c.d app, e.h.c.l.t user, e.h.c.l.e_2 cred, e.h.c.l.m0.b0 callback) {
        w.a(app);
        w.a((Object) cred);
        w.a((Object) user);
        w.a(callback);
        // user must be an o0 or the cast throws ClassCastException; a null provider list skips the
        // check below.
        List<String> providers = ((o0) user).k;
        // Fail when the user already has the provider of this credential.
        if (providers != null && providers.contains(cred.h())) {
            // No call is sent on this path; the returned task is built directly from a Status with
            // code 17015 through b1.a and x31.a.
            return x31.a(b1.a(new Status(17015)));
        }
        if (cred instanceof e.h.c.l.g_2) {
            e.h.c.l.g_2 emailCredential = (e.h.c.l.g_2) cred;
            if (TextUtils.isEmpty(emailCredential.h_4)) {
                l1 rpcMethodCall = new r(emailCredential);
                rpcMethodCall.a(app);
                rpcMethodCall.a(user);
                // The Object cast selects the Object overload of a; the next line passes the same
                // callback again under its own type.
                rpcMethodCall.a((Object) callback);
                rpcMethodCall.a(callback);
                return a(b(rpcMethodCall), rpcMethodCall);
            }
            l1 rpcMethodCall2 = new x(emailCredential);
            rpcMethodCall2.a(app);
            rpcMethodCall2.a(user);
            rpcMethodCall2.a((Object) callback);
            rpcMethodCall2.a(callback);
            return a(b(rpcMethodCall2), rpcMethodCall2);
        } else if (cred instanceof e.h.c.l.d0) {
            e.h.c.l.d0 phoneAuthCredential = (e.h.c.l.d0) cred;
            l1 rpcMethodCall3 = new v(phoneAuthCredential);
            rpcMethodCall3.a(app);
            rpcMethodCall3.a(user);
            rpcMethodCall3.a((Object) callback);
            rpcMethodCall3.a(callback);
            return a(b(rpcMethodCall3), rpcMethodCall3);
        } else {
            w.a(app);
            w.a((Object) cred);
            w.a((Object) user);
            w.a(callback);
            l1 rpcMethodCall4 = new t(cred);
            rpcMethodCall4.a(app);
            rpcMethodCall4.a(user);
            rpcMethodCall4.a((Object) callback);
            rpcMethodCall4.a(callback);
            return a(b(rpcMethodCall4), rpcMethodCall4);
        }
    }

    /**
     * Provider list order: first an entry built from the response itself with the literal tag
     * "firebase", then one k0 per x1 in response.k.f in list order. Example: two x1 entries give
     * three entries. A null or empty list leaves only the first; response.k itself must be
     * non-null.
     */
    public static o0 a(e.h.c.d app, e.h.b.b.g.g.p1 response) {
        w.a(app);
        w.a((Object) response);
        List providerDataList = new ArrayList<>();
        providerDataList.add(new k0(response, "firebase"));
        List<x1> users = response.k.f;
        if (users != null && !users.isEmpty()) {
            for (int i = 0; i < users.size(); i++) {
                providerDataList.add(new k0(users.get(i)));
            }
        }
        o0 firebaseUser = new o0(app, providerDataList);
        // q0 receives response.o first and response.n second.
        firebaseUser.n = new q0(response.o, response.n);
        firebaseUser.o = response.p;
        firebaseUser.p = response.q;
        firebaseUser.b(x31.b(response.r));
        return firebaseUser;
    }

    /**
     * Shared tail of every operation: passes the started task's b a g_2 built from this client and
     * the call object, and returns the task that produces.
     */
    public final <ResultT> i_2<ResultT> a(i_2<ResultT> responseTask, e_2<a1, ResultT> taskMethod) {
        return responseTask.b(new g_2(this, taskMethod));
    }

    /**
     * No user is set on this call, unlike the linking and update methods.
     */
    public final i_2<e.h.c.l.f_2> a(e.h.c.d app, String email, String password, String tenantId, e.h.c.l.m0.c callback) {
        l_2 rpcMethodCall = new l_2(email, password, tenantId);
        rpcMethodCall.a(app);
        rpcMethodCall.a(callback);
        return a(b(rpcMethodCall), rpcMethodCall);
    }

    public final i_2<e.h.c.l.f_2> a(e.h.c.d app, e.h.c.l.t user, e.h.c.l.e_2 credential, String tenantId, e.h.c.l.m0.b0 callback) {
        z rpcMethodCall = new z(credential, tenantId);
        rpcMethodCall.a(app);
        rpcMethodCall.a(user);
        rpcMethodCall.a((e.h.c.l.m0.c) callback);
        rpcMethodCall.a(callback);
        return a(b(rpcMethodCall), rpcMethodCall);
    }

    /**
     * Returns nothing; the task from a(...) is dropped, so the caller sees results only through
     * callback, which is handed to the call with activity and executor.
     */
    public final void a(e.h.c.d app, d2 verifyAssertionRequest, e0.b callback, Activity activity, Executor executor) {
        x0 rpcMethodCall = new x0(verifyAssertionRequest);
        rpcMethodCall.a(app);
        rpcMethodCall.a(callback, activity, executor);
        a(b(rpcMethodCall), rpcMethodCall);
    }

    public final i_2<Void> a(e.h.c.d app, e.h.c.l.t user, e.h.c.l.k0 updateRequest, e.h.c.l.m0.b0 callback) {
        v0 rpcMethodCall = new v0(updateRequest);
        rpcMethodCall.a(app);
        rpcMethodCall.a(user);
        rpcMethodCall.a((e.h.c.l.m0.c) callback);
        rpcMethodCall.a(callback);
        return a(b(rpcMethodCall), rpcMethodCall);
    }

    public final i_2<e.h.c.l.f_2> a(e.h.c.d app, e.h.c.l.g_2 credential, e.h.c.l.m0.c callback) {
        r0 rpcMethodCall = new r0(credential);
        rpcMethodCall.a(app);
        rpcMethodCall.a(callback);
        return a(b(rpcMethodCall), rpcMethodCall);
    }

    public final i_2<e.h.c.l.f_2> a(e.h.c.d app, e.h.c.l.t user, e.h.c.l.g_2 credential, e.h.c.l.m0.b0 callback) {
        b0 rpcMethodCall = new b0(credential);
        rpcMethodCall.a(app);
        rpcMethodCall.a(user);
        rpcMethodCall.a((e.h.c.l.m0.c) callback);
        rpcMethodCall.a(callback);
        return a(b(rpcMethodCall), rpcMethodCall);
    }

    /**
     * Tags actionCodeSettings as EMAIL_SIGNIN before building h0; the caller's object is changed
     * in place, so reusing it for a password reset retags it.
     */
    public final i_2<Void> b(e.h.c.d app, String email, e.h.c.l.b actionCodeSettings, String languageCode) {
        actionCodeSettings.a(i2.EMAIL_SIGNIN);
        l1 rpcMethodCall = new h0(email, actionCodeSettings, languageCode, "sendSignInLinkToEmail");
        rpcMethodCall.a(app);
        return a(b(rpcMethodCall), rpcMethodCall);
    }

    public final i_2<e.h.c.l.f_2> a(e.h.c.d app, e.h.c.l.d0 credential, String tenantId, e.h.c.l.m0.c callback) {
        t0 rpcMethodCall = new t0(credential, tenantId);
        rpcMethodCall.a(app);
        rpcMethodCall.a(callback);
        return a(b(rpcMethodCall), rpcMethodCall);
    }

    public final i_2<e.h.c.l.f_2> a(e.h.c.d app, e.h.c.l.e_2 credential, String tenantId, e.h.c.l.m0.c callback) {
        n0 rpcMethodCall = new n0(credential, tenantId);
        rpcMethodCall.a(app);
        rpcMethodCall.a(callback);
        return a(b(rpcMethodCall), rpcMethodCall);
    }

    public final i_2<e.h.c.l.f_2> a(e.h.c.d app, e.h.c.l.t user, e.h.c.l.d0 credential, String tenantId, e.h.c.l.m0.b0 callback) {
        f0 rpcMethodCall = new f0(credential, tenantId);
        rpcMethodCall.a(app);
        rpcMethodCall.a(user);
        rpcMethodCall.a((e.h.c.l.m0.c) callback);
        rpcMethodCall.a(callback);
        return a(b(rpcMethodCall), rpcMethodCall);
    }

    public final i_2<e.h.c.l.f_2> b(e.h.c.d app, String code, String phoneNumber, String tenantId, e.h.c.l.m0.c callback) {
        p0 rpcMethodCall = new p0(code, phoneNumber, tenantId);
        rpcMethodCall.a(app);
        rpcMethodCall.a(callback);
        return a(b(rpcMethodCall), rpcMethodCall);
    }

    /**
     * Same h0 call as the sign-in link method, with PASSWORD_RESET as the tag and a different
     * operation name.
     */
    public final i_2<Void> a(e.h.c.d app, String email, e.h.c.l.b actionCodeSettings, String languageCode) {
        actionCodeSettings.a(i2.PASSWORD_RESET);
        l1 rpcMethodCall = new h0(email, actionCodeSettings, languageCode, "sendPasswordResetEmail");
        rpcMethodCall.a(app);
        return a(b(rpcMethodCall), rpcMethodCall);
    }

    /**
     * The one method here that sets no app on its call.
     */
    public final i_2<Void> a_5(String uiVersion) {
        j0 rpcMethodCall = new j0(uiVersion);
        return a(b(rpcMethodCall), rpcMethodCall);
    }

    public final i_2<e.h.c.l.f_2> a(e.h.c.d app, e.h.c.l.m0.c callback, String tenantId) {
        l0 rpcMethodCall = new l0(tenantId);
        rpcMethodCall.a(app);
        rpcMethodCall.a(callback);
        return a(b(rpcMethodCall), rpcMethodCall);
    }

    /**
     * Starts the call through the inherited a rather than b, as the next method does; the result
     * still goes through the shared g_2 tail.
     */
    public final i_2<e.h.c.l.v> a(e.h.c.d app, e.h.c.l.t user, String email, e.h.c.l.m0.b0 callback) {
        p_2 rpcMethodCall = new p_2(email);
        rpcMethodCall.a(app);
        rpcMethodCall.a(user);
        rpcMethodCall.a((e.h.c.l.m0.c) callback);
        rpcMethodCall.a(callback);
        return a(a(rpcMethodCall), rpcMethodCall);
    }

    public final i_2<e.h.c.l.h0> a(e.h.c.d app, String email, String continueUrl) {
        n_2 rpcMethodCall = new n_2(email, continueUrl);
        rpcMethodCall.a(app);
        return a(a(rpcMethodCall), rpcMethodCall);
    }

    public final i_2<e.h.c.l.m0.h0> b(e.h.c.d app, String code, String continueUrl) {
        j_2 rpcMethodCall = new j_2(code, continueUrl);
        rpcMethodCall.a(app);
        return a(b(rpcMethodCall), rpcMethodCall);
    }

    public final i_2<e.h.c.l.f_2> a(e.h.c.d app, e.h.c.l.t user, String callerId, String password, String tenantId, e.h.c.l.m0.b0 callback) {
        d0 rpcMethodCall = new d0(callerId, password, tenantId);
        rpcMethodCall.a(app);
        rpcMethodCall.a(user);
        rpcMethodCall.a((e.h.c.l.m0.c) callback);
        rpcMethodCall.a(callback);
        return a(b(rpcMethodCall), rpcMethodCall);
    }

    @Override
    public final Future<a<j1>> a() {
        Future<a<j1>> future = this.e_4;
        if (future != null) {
            return future;
        }
        Context context = this.c;
        j1 apiKey = this.d;
        y0 initializationRequest = new y0(apiKey, context);
        return e.h.b.b.g.g.r1.a.a().submit(initializationRequest);
    }
}
