/*
 * Sets the presenter and view fields of a LeaderBoardPageFragment in this same package by direct
 * assignment, so package-private field access is enough.
 */
package app.di.core;

public final class ServiceInjector_MembersInjector {
  public static void injectService(LeaderBoardPageFragment instance,
      LeaderBoardPresenter service) {
    instance.leaderBoardPagePresenter = service;
  }

  public static void injectHelper(LeaderBoardPageFragment instance,
      LeaderBoardPageView helper) {
    instance.leaderBoardPageView = helper;
  }
}
