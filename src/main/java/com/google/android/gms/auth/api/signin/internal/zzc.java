/*
 * Revokes sign-in access in three steps. It calls zzajo on the zzk instance for the client's
 * context, then zzard on every client returned by GoogleApiClient.zzarc(), and only then queues a
 * call through zzb. That call invokes the remote zzj service with a callback that passes the
 * reported Status to zzc.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.os.RemoteException;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.zzqo;

public class zzc implements GoogleSignInApi {
    @Override
    public PendingResult<Status> revokeAccess(GoogleApiClient googleApiClient) {
        zzk.zzba(googleApiClient.getContext()).zzajo();
        for (GoogleApiClient connectedClient : GoogleApiClient.zzarc()) {
            connectedClient.zzard();
        }
        return googleApiClient.zzb(new zza<Status>(googleApiClient) {
            protected void zza(zzd signInClient) throws RemoteException {
                ((zzj) signInClient.zzahh()).zza(new com.google.android.gms.auth.api.signin.internal.zza() {
                    public void zzcw(Status status) throws RemoteException {
                        zzc(status);
                    }
                });
            }

            // The result type is Status itself, so a given Status is returned unchanged as the
            // result.
            protected Status zzb(Status status) {
                return status;
            }
        });
    }

    /**
     * Binds each call object to Auth.GOOGLE_SIGN_IN_API and the given client, with zzd as the
     * client type received by zza.
     */
    abstract class zza<R extends Result> extends zzqo.zza<R, zzd> {
        public zza(GoogleApiClient client) {
            super(Auth.GOOGLE_SIGN_IN_API, client);
        }
    }
}
