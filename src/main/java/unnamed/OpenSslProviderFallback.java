/*
 * Creates an object through the EngineCreator by trying named JCA providers in a fixed order and
 * returning the first success. Names that are not installed are skipped. Mode 0 tries
 * GmsCore_OpenSSL and then AndroidOpenSSL. If both fail or are missing, it calls the creator with
 * a null provider. Any other mode also tries Conscrypt, then throws GeneralSecurityException with
 * the first failure as its cause.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;

public final class OpenSslProviderFallback implements ProviderPolicy {
    public final int mode;
    public final EngineCreator delegate;

    public OpenSslProviderFallback(EngineCreator fp, int i) {
        this.mode = i;
        this.delegate = fp;
    }

    @Override // unnamed.ProviderPolicy
    public final Object createWithProviders(String str) throws GeneralSecurityException {
        Object b;
        Object obj3;
        Object b2;
        switch (this.mode){
            case 0:
                String[] strArr = {"GmsCore_OpenSSL", "AndroidOpenSSL"};
                ArrayList<Provider> arrayList = new ArrayList<>();
                for (int i = 0; i < 2; i++) {
                    Provider provider = Security.getProvider(strArr[i]);
                    if (provider != null) {
                        arrayList.add(provider);
                    }
                }
                // Only the first failure is kept. In mode 0 it is not rethrown; a failure of the
                // null-provider call propagates on its own.
                Exception e = null;
                for (Provider provider2 : arrayList) {
                    try {
                        b = this.delegate.create(str, provider2);
                        return b;
                    } catch (Exception e2) {
                        if (e == null) {
                            e = e2;
                        }
                    }
                }
                // none of the preferred providers worked: use the default one
                b2 = this.delegate.create(str, (Provider) null);
                return b2;
            default:
                String[] strArr2 = {"GmsCore_OpenSSL", "AndroidOpenSSL", "Conscrypt"};
                ArrayList<Provider> arrayList2 = new ArrayList<>();
                for (int i2 = 0; i2 < 3; i2++) {
                    Provider provider3 = Security.getProvider(strArr2[i2]);
                    if (provider3 != null) {
                        arrayList2.add(provider3);
                    }
                }
                Exception e3 = null;
                for (Provider provider4 : arrayList2) {
                    try {
                        obj3 = this.delegate.create(str, provider4);
                        return obj3;
                    } catch (Exception e4) {
                        if (e3 == null) {
                            e3 = e4;
                        }
                    }
                }
                // If none of the three providers is installed, the list is empty and the exception
                // is thrown with a null cause.
                throw new GeneralSecurityException("No good Provider found.", e3);
        }
    }
}
