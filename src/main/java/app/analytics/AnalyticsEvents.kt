/*
 * Holds the string constants used as analytics event names and as parameter keys, so every caller,
 * such as the buy-credits presenter, passes the same spelling to the tracker. Properties ending in
 * Event are event names and those ending in Key are parameter keys. The object holds only these
 * fixed values and has no behaviour.
 */
package app.analytics

object AnalyticsEvents {

    // game questions
    val melraVexClickedEvent: String = "upcoming_games_clicked"
    val gameIdKey: String = "game_id"
    val howManyDashesUserHasKey: String = "how_many_dashes_user_has"

    val optionSelectedKey: String = "option_selected"

    // question attributes
    val questionIdKey: String = "question_id"
    val timeToAnswerMillisKey: String = "time_to_answer_millis"

    // analytics
    val waitingTimeMillisKey = "waiting_time_millis"

    val addBankAccountNumberFocusedEvent = "add_bank_account_number_focused"
    val addBankFullNameFocusedEvent = "add_bank_full_name_focused"
    val addBankBankNameFocusedEvent = "add_bank_bank_name_focused"

    val afterQuestionLoadingTimeKey = "after_question_loading_elapsed_time"
    val answeringQuestionTimeKey = "answering_question_time"

    // user credit purchase attempt
    val userCreditPurchaseCancelledEvent = "user_credit_purchase_cancelled"
    val userCreditPurchaseFailedEvent = "user_credit_purchase_failed"
    val userCreditPurchaseStartedEvent = "user_credit_purchase_started"
    val userCreditPurchaseSuccessEvent = "user_credit_purchase_success"

    val dashesShareEvent = "dashes_share_app"
    val dashesSkipEvent = "dashes_skip"

    val dashDeductedEvent: String = "dash_deducted"

    val userFinishedPlayingEvent: String = "user_finished_playing_game"
    val userStartedPlayingEvent: String = "user_started_playing_game"

    val numberOfWinnersKey = "number_of_winners"

    /**
     * The buy-credits presenter logs these in a set order. Started is logged once a payment URL
     * arrives. Completed and success are logged together when the web screen reports success.
     * Cancelled is logged on a cancelled result.
     */
    val paystackPaymentCancelledEvent: String = "paystack_payment_cancelled"
    val paystackPaymentCompletedEvent: String = "paystack_payment_completed"
    val paystackPaymentStartedEvent: String = "paystack_payment_started"
    val paystackPaymentSuccessEvent: String = "paystack_payment_success"

    val platformPaymentCancelledEvent: String = "platform_payment_cancelled"
    val platformPaymentCompletedEvent: String = "platform_payment_completed"
    val platformPaymentFailedEvent: String = "platform_payment_failed"
    val platformPaymentStartedEvent: String = "platform_payment_started"
    val platformPaymentSuccessEvent: String = "platform_payment_success"

    val preGameLoadingTimeKey = "pre_game_loading_elapsed_time"
    val signInWithFacebookClickedEvent: String = "sign_in_with_facebook_clicked"

}
