// Stand-in for the JPush Android SDK's TagAliasCallback (cn.jpush.android.api); not the library's code.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

    void gotResult(int responseCode, String alias, Set<String> tags);
}
