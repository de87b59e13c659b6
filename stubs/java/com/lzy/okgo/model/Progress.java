// Stands in for OkGo's model.Progress (not served). The app only names the type (in
// app.http.callback.HttpCallback); this stand-in reports no upload progress.
package com.lzy.okgo.model;

public final class Progress {
}
