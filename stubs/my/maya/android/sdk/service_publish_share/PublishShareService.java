// Stand-in for the outside publish/share service interface: the key under which the app's
// share service is registered.
package my.maya.android.sdk.service_publish_share;

public interface PublishShareService {
}
