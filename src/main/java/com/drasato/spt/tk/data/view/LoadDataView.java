/*
 * Loading, retry and error hooks that the other view contracts here extend, on top of BaseView.
 */
package com.drasato.spt.tk.data.view;

import com.drasato.spt.tk.data.remote.http.HttpException;

public interface LoadDataView extends BaseView{

  void showLoading();

  void hideLoading();

  void showRetry(String... error);

  void hideRetry();

  void setError(HttpException error);

}
