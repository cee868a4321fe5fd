/*
 * Supplies the MPesaView from MpesaModule.createView, which takes no inputs, through one shared,
 * stateless INSTANCE. get still calls the module every time instead of holding the view.
 */
package app.di.mpesa;

import app.di2.Factory;
import app.di2.Preconditions;
import app.mpesa.MPesaView;

public final class SingletonProviderFactory implements Factory<MPesaView> {
  private static final SingletonProviderFactory INSTANCE = new SingletonProviderFactory();

  @Override
  public MPesaView get() {
    return provideInstance();
  }

  public static SingletonProviderFactory getInstance() {
    return INSTANCE;
  }

  public static MPesaView provideInstance() {
    return Preconditions.checkNotNullWithMessage(MpesaModule.createView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
