/*
 * Builds the Koin bindings for thirteen screen view models by applying itself to a Module. For
 * each class, a lambda constructs the view model from a Repository resolved out of the requesting
 * scope. That lambda is wrapped in a factory-kind BeanDefinition tied to the module's root scope,
 * stored in that scope, and then flagged as a view model. The blocks share only the module and its
 * root scope and do not depend on one another, so their order does not change what any resolution
 * produces.
 */
package app.branorio.footzone.di

import app.branorio.footzone.data.repository.Repository
import app.branorio.footzone.ui.chat.ChatViewModel
import app.branorio.footzone.ui.game.CompetitionViewModel
import app.branorio.footzone.ui.game.event.EventViewModel
import app.branorio.footzone.ui.game.fixture.FixtureViewModel
import app.branorio.footzone.ui.game.head2head.H2HViewModel
import app.branorio.footzone.ui.game.player.PlayerViewModel
import app.branorio.footzone.ui.game.standing.StandingViewModel
import app.branorio.footzone.ui.game.statistic.StatisticViewModel
import app.branorio.footzone.ui.game.team.TeamViewModel
import app.branorio.footzone.ui.game.topscore.TopScoreViewModel
import app.branorio.footzone.ui.home.HomeViewModel
import app.branorio.footzone.ui.prediction.TipViewModel
import app.branorio.footzone.ui.splash.SplashViewModel

import org.koin.androidx.viewmodel.dsl.setIsViewModel
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.module.Module
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

// Registers every view model as a factory in the module's root scope.
internal object ViewModelModuleBlock : Function1<Module, Unit> {
    /**
     * Each call builds fresh lambdas and definitions and saves all thirteen into the given
     * module's root scope. Calling it twice on the same module therefore submits every type a
     * second time.
     */
    override fun invoke(module: Module): Unit {
        // The lambda ignores the incoming DefinitionParameters and asks the requesting scope for a
        // Repository each time it runs. The Repository is therefore looked up when a
        // FixtureViewModel is created, not at registration, and a missing Repository binding fails
        // only at that first request.
        val fixtureFactory : Function2<Scope, DefinitionParameters, FixtureViewModel> = {
                scope: Scope, parameters: DefinitionParameters ->
            FixtureViewModel(scope.get<Repository>())
        }
        // Kind.Factory means each resolution runs the lambda again and yields a new instance
        // rather than a shared one. With a null qualifier and no secondary types, the entry is
        // found only by asking for exactly FixtureViewModel, not by a supertype or a name.
        val fixtureDefinition : BeanDefinition<FixtureViewModel> = BeanDefinition<FixtureViewModel>(scopeDefinition = module.rootScope,
                primaryType = FixtureViewModel::class, qualifier = null, definition =
                fixtureFactory, kind = Kind.Factory, secondaryTypes = emptyList<kotlin.reflect.KClass<kotlin.Any>>(),
                options = module.makeOptions(false))
        // Saving places the definition among the root scope's definitions. Without this call the
        // lambda exists, but nothing can resolve FixtureViewModel.
        module.rootScope.save(fixtureDefinition)
        // The flag is set on the same definition object that was just saved, so the stored entry
        // carries the view-model mark. Every later block repeats this create, save, flag order.
        fixtureDefinition.setIsViewModel()
        // This block has the same shape as the fixture block; only the class changes, and
        // StandingViewModel likewise receives just the Repository.
        val standingFactory : Function2<Scope, DefinitionParameters, StandingViewModel> = {
                scope: Scope, parameters: DefinitionParameters ->
            StandingViewModel(scope.get<Repository>())
        }
        // Options come from the module's makeOptions with false passed in. Every block makes the
        // identical call, so all thirteen entries are configured alike.
        val standingDefinition : BeanDefinition<StandingViewModel> = BeanDefinition<StandingViewModel>(scopeDefinition = module.rootScope,
                primaryType = StandingViewModel::class, qualifier = null, definition =
                standingFactory, kind = Kind.Factory, secondaryTypes = emptyList<kotlin.reflect.KClass<kotlin.Any>>(),
                options = module.makeOptions(false))
        module.rootScope.save(standingDefinition)
        standingDefinition.setIsViewModel()
        // The top-score view model is wired identically. Adding another screen means copying a
        // whole block, both save and flag included, because leaving out save makes the type
        // unresolvable and leaving out the flag leaves it unmarked.
        val topScoreFactory : Function2<Scope, DefinitionParameters, TopScoreViewModel> = {
                scope: Scope, parameters: DefinitionParameters ->
            TopScoreViewModel(scope.get<Repository>())
        }
        val topScoreDefinition : BeanDefinition<TopScoreViewModel> = BeanDefinition<TopScoreViewModel>(scopeDefinition = module.rootScope,
                primaryType = TopScoreViewModel::class, qualifier = null, definition =
                topScoreFactory, kind = Kind.Factory, secondaryTypes = emptyList<kotlin.reflect.KClass<kotlin.Any>>(),
                options = module.makeOptions(false))
        module.rootScope.save(topScoreDefinition)
        topScoreDefinition.setIsViewModel()
        val teamFactory : Function2<Scope, DefinitionParameters, TeamViewModel> = {
                scope: Scope, parameters: DefinitionParameters ->
            TeamViewModel(scope.get<Repository>())
        }
        val teamDefinition : BeanDefinition<TeamViewModel> = BeanDefinition<TeamViewModel>(scopeDefinition = module.rootScope,
                primaryType = TeamViewModel::class, qualifier = null, definition =
                teamFactory, kind = Kind.Factory, secondaryTypes = emptyList<kotlin.reflect.KClass<kotlin.Any>>(),
                options = module.makeOptions(false))
        module.rootScope.save(teamDefinition)
        teamDefinition.setIsViewModel()
        // Each block declares its own factory and definition variables, so names such as
        // statisticFactory never clash even though the shape repeats.
        val statisticFactory : Function2<Scope, DefinitionParameters, StatisticViewModel> = {
                scope: Scope, parameters: DefinitionParameters ->
            StatisticViewModel(scope.get<Repository>())
        }
        val statisticDefinition : BeanDefinition<StatisticViewModel> = BeanDefinition<StatisticViewModel>(scopeDefinition = module.rootScope,
                primaryType = StatisticViewModel::class, qualifier = null, definition =
                statisticFactory, kind = Kind.Factory, secondaryTypes = emptyList<kotlin.reflect.KClass<kotlin.Any>>(),
                options = module.makeOptions(false))
        module.rootScope.save(statisticDefinition)
        statisticDefinition.setIsViewModel()
        val eventFactory : Function2<Scope, DefinitionParameters, EventViewModel> = {
                scope: Scope, parameters: DefinitionParameters ->
            EventViewModel(scope.get<Repository>())
        }
        val eventDefinition : BeanDefinition<EventViewModel> = BeanDefinition<EventViewModel>(scopeDefinition = module.rootScope,
                primaryType = EventViewModel::class, qualifier = null, definition =
                eventFactory, kind = Kind.Factory, secondaryTypes = emptyList<kotlin.reflect.KClass<kotlin.Any>>(),
                options = module.makeOptions(false))
        module.rootScope.save(eventDefinition)
        eventDefinition.setIsViewModel()
        // Any extra constructor argument a view model needs would be resolved inside its lambda,
        // from the scope or from the parameters argument that is currently unread.
        val playerFactory : Function2<Scope, DefinitionParameters, PlayerViewModel> = {
                scope: Scope, parameters: DefinitionParameters ->
            PlayerViewModel(scope.get<Repository>())
        }
        val playerDefinition : BeanDefinition<PlayerViewModel> = BeanDefinition<PlayerViewModel>(scopeDefinition = module.rootScope,
                primaryType = PlayerViewModel::class, qualifier = null, definition =
                playerFactory, kind = Kind.Factory, secondaryTypes = emptyList<kotlin.reflect.KClass<kotlin.Any>>(),
                options = module.makeOptions(false))
        module.rootScope.save(playerDefinition)
        playerDefinition.setIsViewModel()
        val tipFactory : Function2<Scope, DefinitionParameters, TipViewModel> = {
                scope: Scope, parameters: DefinitionParameters ->
            TipViewModel(scope.get<Repository>())
        }
        val tipDefinition : BeanDefinition<TipViewModel> = BeanDefinition<TipViewModel>(scopeDefinition = module.rootScope,
                primaryType = TipViewModel::class, qualifier = null, definition =
                tipFactory, kind = Kind.Factory, secondaryTypes = emptyList<kotlin.reflect.KClass<kotlin.Any>>(),
                options = module.makeOptions(false))
        module.rootScope.save(tipDefinition)
        tipDefinition.setIsViewModel()
        val splashFactory : Function2<Scope, DefinitionParameters, SplashViewModel> = {
                scope: Scope, parameters: DefinitionParameters ->
            SplashViewModel(scope.get<Repository>())
        }
        val splashDefinition : BeanDefinition<SplashViewModel> = BeanDefinition<SplashViewModel>(scopeDefinition = module.rootScope,
                primaryType = SplashViewModel::class, qualifier = null, definition =
                splashFactory, kind = Kind.Factory, secondaryTypes = emptyList<kotlin.reflect.KClass<kotlin.Any>>(),
                options = module.makeOptions(false))
        module.rootScope.save(splashDefinition)
        splashDefinition.setIsViewModel()
        // ChatViewModel resolves the same unqualified Repository binding as the game screens. All
        // thirteen view models therefore depend on whatever that one binding supplies.
        val chatFactory : Function2<Scope, DefinitionParameters, ChatViewModel> = {
                scope: Scope, parameters: DefinitionParameters ->
            ChatViewModel(scope.get<Repository>())
        }
        val chatDefinition : BeanDefinition<ChatViewModel> = BeanDefinition<ChatViewModel>(scopeDefinition = module.rootScope,
                primaryType = ChatViewModel::class, qualifier = null, definition =
                chatFactory, kind = Kind.Factory, secondaryTypes = emptyList<kotlin.reflect.KClass<kotlin.Any>>(),
                options = module.makeOptions(false))
        module.rootScope.save(chatDefinition)
        chatDefinition.setIsViewModel()
        val h2hFactory : Function2<Scope, DefinitionParameters, H2HViewModel> = {
                scope: Scope, parameters: DefinitionParameters ->
            H2HViewModel(scope.get<Repository>())
        }
        val h2hDefinition : BeanDefinition<H2HViewModel> = BeanDefinition<H2HViewModel>(scopeDefinition = module.rootScope,
                primaryType = H2HViewModel::class, qualifier = null, definition =
                h2hFactory, kind = Kind.Factory, secondaryTypes = emptyList<kotlin.reflect.KClass<kotlin.Any>>(),
                options = module.makeOptions(false))
        module.rootScope.save(h2hDefinition)
        h2hDefinition.setIsViewModel()
        // HomeViewModel, like the rest, is built anew on every resolution. Any sharing of one
        // instance across requests has to come from how the caller keeps it, not from this
        // definition.
        val homeFactory : Function2<Scope, DefinitionParameters, HomeViewModel> = {
                scope: Scope, parameters: DefinitionParameters ->
            HomeViewModel(scope.get<Repository>())
        }
        val homeDefinition : BeanDefinition<HomeViewModel> = BeanDefinition<HomeViewModel>(scopeDefinition = module.rootScope,
                primaryType = HomeViewModel::class, qualifier = null, definition =
                homeFactory, kind = Kind.Factory, secondaryTypes = emptyList<kotlin.reflect.KClass<kotlin.Any>>(),
                options = module.makeOptions(false))
        module.rootScope.save(homeDefinition)
        homeDefinition.setIsViewModel()
        val competitionFactory : Function2<Scope, DefinitionParameters, CompetitionViewModel> = {
                scope: Scope, parameters: DefinitionParameters ->
            CompetitionViewModel(scope.get<Repository>())
        }
        val competitionDefinition : BeanDefinition<CompetitionViewModel> = BeanDefinition<CompetitionViewModel>(scopeDefinition = module.rootScope,
                primaryType = CompetitionViewModel::class, qualifier = null, definition =
                competitionFactory, kind = Kind.Factory, secondaryTypes = emptyList<kotlin.reflect.KClass<kotlin.Any>>(),
                options = module.makeOptions(false))
        // This is the last definition saved; once the block finishes, all thirteen classes are
        // resolvable from the root scope.
        module.rootScope.save(competitionDefinition)
        competitionDefinition.setIsViewModel()
        // Returning Unit satisfies the Function1<Module, Unit> contract. The method's whole effect
        // lies in what it saved into module.rootScope.
        return Unit
    }
}
