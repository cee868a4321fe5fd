/*
 * Supplies the SelectAccountView from SelectAccountModule.provideView, which takes no inputs. That
 * is why this factory holds no providers.
 */
package di.selectaccount;

import app.di2.Factory;
import app.di2.Preconditions;

public final class SelectAccountNavigatorFactory implements Factory<SelectAccountView> {

  /**
   * The factory has no state, so create returns this one shared instance each time and never
   * allocates a new one.
   */
  private static final SelectAccountNavigatorFactory INSTANCE = new SelectAccountNavigatorFactory();

  public static SelectAccountNavigatorFactory create() {
    return INSTANCE;
  }

  public static SelectAccountView provideNavigator() {
    return Preconditions.checkNotNullWithMessage(SelectAccountModule.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SelectAccountView get() {
    return provideNavigator();
  }
}
