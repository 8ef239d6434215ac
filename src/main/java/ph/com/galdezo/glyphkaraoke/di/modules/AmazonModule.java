/*
 * Builds the chain used for S3 transfers: a Cognito credentials provider feeds an S3 client, and
 * that client feeds a TransferUtility. Every provider is @Singleton, so within a component the
 * three objects are created once and shared.
 */
package ph.com.galdezo.glyphkaraoke.di.modules;

import android.app.Application;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3Client;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import ph.com.galdezo.glyphkaraoke.data.network.AWSHelper;

@Module
public class AmazonModule {

    /**
     * The application context is used so the cached credentials are not tied to any Activity; the
     * region is AP_SOUTHEAST_1.
     */
    @Provides @Singleton
    CognitoCachingCredentialsProvider provideCredProvider(Application application) {
        return new CognitoCachingCredentialsProvider(application.getApplicationContext(), AWSHelper.COGNITO_POOL_ID, Regions.AP_SOUTHEAST_1);
    }

    @Provides @Singleton
    AmazonS3Client provideS3Client(CognitoCachingCredentialsProvider credProvider) {
        AmazonS3Client s3 = new AmazonS3Client(credProvider);
        // Replaces the client's default endpoint with AWSHelper.UPLOAD_ENDPOINT, so every request
        // from this client goes there.
        s3.setEndpoint(AWSHelper.UPLOAD_ENDPOINT);
        return s3;
    }

    /**
     * The TransferUtility runs its transfers through the shared S3 client above.
     */
    @Provides @Singleton
    TransferUtility provideTransferUtility(AmazonS3Client s3, Application application) {
        return new TransferUtility(s3, application.getApplicationContext());
    }
}
